package com.BraviMex.themeinstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.BraviMex.themeinstaller.AppResources.IdResources;
import com.BraviMex.themeinstaller.AppResources.StringResources;

/**
 *@brief Class used for installing themes on the iSenseMusic database
 *
 * This class is used for showing the dialogs for installing themes and
 * any kind of configurations to install on the database.
 * Installing the themes and the configurations is relegated to a
 * ThemeDatabase class instance
 * 
 */

public class ThemeInstaller {
	
	TextView infoView;         ///Textview that shows to the user installation info
	Button installButton;      ///Button for theme installation
	Button uninstallButton;    ///Button for theme uninstallation
	Button watchVideoButton;   ///Button for showing video tutorial
	String videoUrl = "";      ///Url of video user can optionally view
	ThemeDatabase database;    ///ThemeDatabase instance reference
	Context context = null;    ///Reference to this app context
	Context packageContext = null;  ///reference to package context
	Activity activity;         ///Activity from which constructor is called
	String title;              ///title of the installation window
	
	/**
	 * themeIds, themeValues, themeNames and selected are parallel arrays. Index i is the same
	 * theme in all four, so they must have equal length.
	 */
	int[] themeIds;          ///Ids of the themes to install
	ContentValues[] themeValues;    ///ContentValues reference with elements to install
	
	String[] themeNames;       ///Name of the themes
	/**
	 * Meaning flips. After checkRowsExist, true means the theme's row already exists. Inside the
	 * install dialog the values are inverted, so true means still to install.
	 */
	boolean[] selected;        ///used to store values for selected dialog items
	Resources resources;        ///Reference to resources

/** 
 *@brief Method used to install themes
 *Install the selected themes showing a dialog window to the user
 */
private void showInstallDialog(){
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	// Singular title for exactly one theme, plural otherwise, and the same rule sets the button
	// labels below.
	if(themeIds.length==1)
		builder.setTitle(StringResources.installthistheme);
	else builder.setTitle(StringResources.installthesethemes);
	
	// Inverts the checkRowsExist result so themes missing from the table start checked and
	// installed ones start unchecked.
	for(int i=0;i<selected.length;i++){
		if(selected[i]==true){
			selected[i]=false;
		}
		else selected[i]=true;
		}
	
	builder.setMultiChoiceItems(themeNames,selected,new DialogInterface.OnMultiChoiceClickListener(){		
	public void onClick(DialogInterface dialog, int which,boolean isChecked){
			// Keeps selected in step with the checkboxes so the confirm handler reads the final
			// choices.
			selected[which]=isChecked; 					
	}});
	
	builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			try{
			database.open();  
			int installedthemes=0;
			for(int i=0;i<themeValues.length;i++){
				if(selected[i]==true){
					// Passing true makes saveRow overwrite a row that already exists. Only a saved row
					// counts.
					if(database.saveRow(themeValues[i],true))
						installedthemes++;
				}
			}
			database.close();
			// Confirming with nothing checked writes nothing and shows no message, as does a save
			// that fails.
			if(installedthemes!=0){
				Toast.makeText(context,resources.getString(StringResources.themeinstalled),Toast.LENGTH_SHORT).show();
				infoView.setText(StringResources.themeinstalled);
			}
			}catch(Exception excp){
				Toast.makeText(context,resources.getString(StringResources.errorinstalling),Toast.LENGTH_SHORT).show();
				infoView.setText(StringResources.errorinstalling);
			}
		}
	}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Do nothing.
		}
	});
	builder.create().show();
}
/** 
 *@brief Method to check if the package is installed
 *@param packageName The package name to check for
 *@return true if the package is installed, false otherwise
 */
private boolean isPackageInstalled(String packageName) {
    PackageManager packageManager=context.getPackageManager();
    // getPackageInfo throws NameNotFoundException for an absent package, and any other outcome
    // counts as installed.
    boolean found=true;
    try{
        packageManager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
    }catch(PackageManager.NameNotFoundException excp){
        found=false;
    }
    return found;
}
/**
 *@brief Method used to uninstall themes
 *Unnstall the selccted themes showing a dialog window to the user
 */
private void showUninstallDialog(){
	// Here selected still holds the checkRowsExist results. All false means none of the themes is
	// in the table, so there is nothing to remove.
	boolean themesalreadyuninstalled = true;
	for(int i=0;i<selected.length;i++){
		if(selected[i]==true){
			themesalreadyuninstalled=false;
			break;
		}
	}
	
	if(themesalreadyuninstalled==true){
		Toast.makeText(context,resources.getString(StringResources.themesalreadyuninstalled),Toast.LENGTH_SHORT).show();
		infoView.setText(StringResources.themesalreadyuninstalled);
		return;
	}
	
	
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	if(themeIds.length==1)
		builder.setTitle(StringResources.uninstallthistheme);
	else builder.setTitle(StringResources.uninstallthesethemes);

	// Installed themes start checked, because selected is not inverted for this dialog.
	builder.setMultiChoiceItems(themeNames,selected,new DialogInterface.OnMultiChoiceClickListener(){		
	public void onClick(DialogInterface dialog, int which,boolean isChecked){
			selected[which]=isChecked; 					
	}});
	
	builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			try{
			database.open();  
			int uninstalledthemes=0;
			for(int i=0;i<themeValues.length;i++){
				if(selected[i]==true){
					// Deletes by themeIds[i], not by the id held in themeValues[i], so both must
					// name the same theme. Only a removed row counts.
					if(database.deleteRow(themeIds[i]))
						uninstalledthemes++;
				}
			}
			database.close();
			if(uninstalledthemes!=0){
				Toast.makeText(context,resources.getString(StringResources.themeuninstalled),Toast.LENGTH_SHORT).show();
				infoView.setText(StringResources.themeuninstalled);
			}
			}catch(Exception excp){
				Toast.makeText(context,resources.getString(StringResources.erroruninstalling),Toast.LENGTH_SHORT).show();
				infoView.setText(StringResources.erroruninstalling);
			}
		}
	}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Do nothing.
		}
	});
	builder.create().show();
}

/** 
 *@brief Method to initialize this class
 *Initialize this class, should be called to start the theme installer
 *@param context Context of application from which is being called
 *@param activity Activity of the application from which is being called
 *@param themeIds Ids of the themes to install
 *@param themeValues ContentValues instances with metadata to add to the database for the themes
 *@param title Title of the activity window
 *@param videoUrl Url of the video tutorial, empty to hide the video button
 */
public void init(Context context,Activity activity,int themeIds[], ContentValues[]themeValues,String title,String videoUrl)
{
//	first save context and activity
	this.context=context;
	this.activity=activity;
//	and resources
	this.resources = this.context.getResources();
//	then save video URL
	this.videoUrl=videoUrl;
//  and save title and values
	this.title = title;
	this.themeIds = themeIds;
	this.themeValues = themeValues;
//	then get themes names
	this.themeNames = new String[this.themeValues.length];
	for(int i=0;i<this.themeValues.length;i++){
		// Display names come from the PARAM2 value of each ContentValues.
		this.themeNames[i] = this.themeValues[i].getAsString(ThemeDatabase.columnName(2));
		}
//  then check if iSenseMusic is installed
	if (!isPackageInstalled(ThemeDatabase.appPackage)) {
				// Every way out of this dialog, including cancel and back, finishes the activity.
				// The search key is consumed so it cannot dismiss it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setTitle(StringResources.isensemusicnotinstalledtitle);
				builder.setMessage(StringResources.isensemusicnotinstalledtext)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {             		
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ThemeDatabase.appPackage));
                  		context.startActivity(i);
						activity.finish();
						}
					}).setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							activity.finish();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener(){
						public void onCancel(DialogInterface dialog) {
							activity.finish();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener(){
						public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event){
							if(keyCode==KeyEvent.KEYCODE_SEARCH) return true;
							else return false;
							}
						});
				builder.create().show();
	} 
	else {
//		Now  we have the package so initialize view components	
		watchVideoButton = (Button)this.activity.findViewById(IdResources.watchvideobut);

		Button openiSenseButton = (Button)this.activity.findViewById(IdResources.openiSensemusic);
		Button exitButton = (Button)this.activity.findViewById(IdResources.exitbut);
		TextView textTitle = (TextView)this.activity.findViewById(IdResources.texttitle);
	//	Attach intents to buttons
		openiSenseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setComponent(new ComponentName(
						ThemeDatabase.appPackage,                     						           			  
						ThemeDatabase.appPackage+".ISenseMusicActivity"));

				context.startActivity(i);
			}
		});
		
		// An empty videoUrl hides the video button, and videoUrl must not be null.
		if(!(this.videoUrl.equals(""))){
			watchVideoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
					context.startActivity(i);
				}
			});
		}
		else watchVideoButton.setVisibility(View.GONE);
				
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
//		Set title
		textTitle.setText(title);
			try{
				// Opening through the other package's context puts the database in that app's data
				// directory. A null result becomes NameNotFoundException so the catch below
				// handles it.
				packageContext = this.context.createPackageContext(ThemeDatabase.appPackage,Context.MODE_WORLD_READABLE);
				if(packageContext == null) throw new PackageManager.NameNotFoundException();
//				Initialize the database
				database=new ThemeDatabase(packageContext);  
				database.open();
				selected = database.checkRowsExist(themeIds);
      			database.close();
      			boolean needinstall=false;
      			for(int i=0;i<selected.length;i++){
      				if(selected[i]==false){
      					needinstall=true;
      					break;
      				}
      			}
      			// The install dialog opens by itself only when at least one theme is missing from
      			// the table. infoView is read only in its confirm handler, and it is assigned
      			// below before any click can run.
      			if(needinstall==true)
      			showInstallDialog(); 
  			
//  Setup the rest of button here
	      		infoView = (TextView)this.activity.findViewById(IdResources.textinfo);
	      		installButton=  (Button)this.activity.findViewById(IdResources.installbut);
	      		uninstallButton=(Button)this.activity.findViewById(IdResources.uninstallbut);
				
	      		if(themeIds.length != 1) {	      			
	      			installButton.setText(StringResources.installthemes);
	      			uninstallButton.setText(StringResources.uninstallthemes);   
	      		}
	      		
	      		installButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Reloads selected before each dialog, because the dialogs overwrite it
						// and the table may have changed since init.
						database.open();
		      			selected = database.checkRowsExist(themeIds); 
		      			database.close();
		      			showInstallDialog(); 
					}
				});
				uninstallButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						database.open();
		      			selected = database.checkRowsExist(themeIds); 
		      			database.close();
		      			showUninstallDialog(); 
					}
				});
			}catch(Exception exc){
				// Any failure in this block, including no package context, lands here and leaves
				// the install and uninstall buttons without listeners.
				Toast.makeText(this.context,resources.getString(StringResources.securityerror),Toast.LENGTH_SHORT).show();
				exc.printStackTrace();
				}
		}
	}
}
