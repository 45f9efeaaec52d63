/*
 * Exercises ThemeDatabase on the Robolectric application: each test opens a new instance and
 * closes it afterwards. Rows carry only PARAM1, the id, and PARAM2, the name. Names are read back
 * through the instance's own database field to check inserting, overwriting, deleting and
 * existence lookups.
 */
package com.BraviMex.themeinstaller;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDatabaseTest {

	ThemeDatabase database;

	@Before
	public void openDatabase() {
		database = new ThemeDatabase(RuntimeEnvironment.getApplication());
		database.open();
	}

	@After
	public void closeDatabase() {
		database.close();
	}

	ContentValues theme(int id, String name) {
		ContentValues row = new ContentValues();
		row.put(ThemeDatabase.columnName(1), id);
		row.put(ThemeDatabase.columnName(2), name);
		return row;
	}

	String name(int id) {
		try (Cursor cur = database.database.query("iSenseTable", new String[] {"PARAM2"}, "PARAM1 = ?",
				new String[] {String.valueOf(id)}, null, null, null)) {
			return cur.moveToFirst() ? cur.getString(0) : null;
		}
	}

	@Test
	public void constructorCreatesBothTablesWithParamColumns() {
		assertEquals("PARAM7", ThemeDatabase.columnName(7));
		try (Cursor cur = database.database.rawQuery(
				"SELECT name FROM sqlite_master WHERE name IN ('iSenseTable', 'iSenseColorTable')", null)) {
			// Both tables exist once the database is constructed and opened.
			assertEquals(2, cur.getCount());
		}
	}

	@Test
	public void saveRowInsertsThenOverwritesOnlyWithSaveAll() {
		assertTrue(database.saveRow(theme(5, "first"), false));
		// Without saveAll a second save of the same id returns false and keeps the first name;
		// with saveAll it overwrites.
		assertFalse(database.saveRow(theme(5, "second"), false));
		assertEquals("first", name(5));
		assertTrue(database.saveRow(theme(5, "third"), true));
		assertEquals("third", name(5));
	}

	@Test
	public void deleteRowIsTrueOnlyWhenARowWent() {
		database.saveRow(theme(5, "a"), false);
		assertTrue(database.deleteRow(5));
		// The second delete finds no row and returns false.
		assertFalse(database.deleteRow(5));
		assertNull(name(5));
	}

	@Test
	public void checkRowsExistAnswersInTheGivenOrder() {
		database.saveRow(theme(5, "a"), false);
		// Answers follow the order of the ids passed: 9 is absent, 5 is present.
		assertArrayEquals(new boolean[] {false, true}, database.checkRowsExist(new int[] {9, 5}));
	}
}
