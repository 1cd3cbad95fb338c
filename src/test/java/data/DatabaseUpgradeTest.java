/*
 * Tests how DatabaseAdapter.open upgrades medicationList.db from older version numbers. openFile()
 * reaches the same file directly, bypassing the adapter, to build or re-label a database. schema()
 * maps every table whose name matches tbl_% to its column names, which lets an upgraded schema be
 * compared with a newly created one. The version 1 database is built by hand with rows linked by
 * key, while versions 3 and 5 are made by writing a current database and then changing only its
 * version number. Every test expects version 4 after open.
 */
package data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import model.Medication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Opens databases of older versions with DatabaseAdapter and checks what its upgrades keep.
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /**
     * The test relies on DatabaseAdapter using this same database file name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SQLiteDatabase openFile() {
        File file = context.getDatabasePath("medicationList.db");
        // The databases directory may not exist before the first open, so it is created here.
        file.getParentFile().mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    // table name -> its column names
    private static Map<String, List<String>> schema(SQLiteDatabase db) {
        Map<String, List<String>> tables = new TreeMap<>();
        // In LIKE, _ matches any single character, so this picks names starting with "tbl" plus
        // any character; it leaves out sqlite_sequence.
        try (Cursor t = db.rawQuery("select name from sqlite_master where type = 'table' and name like 'tbl_%'", null)) {
            while (t.moveToNext()) {
                List<String> columns = new ArrayList<>();
                try (Cursor c = db.rawQuery("pragma table_info(" + t.getString(0) + ")", null)) {
                    while (c.moveToNext())
                        columns.add(c.getString(1));
                }
                // The TreeMap sorts tables by name, so the comparison does not depend on
                // sqlite_master order; column order still counts.
                tables.put(t.getString(0), columns);
            }
        }
        return tables;
    }

    @Test
    public void version1IsUpgradedStepByStepKeepingRowsAndLinks() {
        SQLiteDatabase db = openFile();
        db.execSQL("create table tbl_family_member (pk_id integer primary key autoincrement, name_prefix text, first_name text, "
                + "middle_name text, last_name text, name_suffix text, birthdate text, family_member_image blob, sex text, "
                + "height text, weight text, blood_type text)");
        db.execSQL("create table tbl_physician (pk_id integer primary key autoincrement, prefix text, first_name text, "
                + "middle_name text, last_name text, suffix text, specialty text, address1 text, address2 text, city text, "
                + "state text, zipcode text, phoneNumber text, faxNumber text, email text, image blob)");
        db.execSQL("create table tbl_medication (pk_id integer primary key autoincrement, name text, route text, form text, "
                + "strength text, quantity text, physician_name text, family_member_name text, pharmacy text, "
                + "prescritpion_number text, notes text, family_member_pid integer, physician_pid integer, "
                + "medication_image blob, presc_label_image blob, brand_name text, mfg text, take_instr text)");
        // A family member and a physician deleted before the upgrade leave gaps in the keys.
        db.execSQL("insert into tbl_family_member (pk_id, first_name) values (2, 'Bob')");
        // Keys 2 and 3 leave gaps before them. The medications point at them through
        // family_member_pid and physician_pid, and those links must survive the upgrade.
        db.execSQL("insert into tbl_physician (pk_id, last_name) values (3, 'Stone')");
        db.execSQL("insert into tbl_medication (name, family_member_pid, physician_pid, pharmacy) values ('Aspirin', 2, 3, 'Main St')");
        db.execSQL("insert into tbl_medication (name, family_member_pid, physician_pid, pharmacy) values ('Insulin', 2, 3, 'Main St')");
        // Marking the file as version 1 makes the adapter run every upgrade step from there.
        db.setVersion(1);
        db.close();

        new DatabaseAdapter(context).open();

        assertEquals(4, Database.getDatabase().getVersion());
        List<Medication> meds = Database.medTable.queryMedications(true, 0, null);
        assertEquals(2, meds.size());
        Medication med = meds.get(0);
        assertEquals("Aspirin", med.getName());
        // The medication's family key, read after the upgrade, must still resolve to Bob, and its
        // physician key to Stone.
        assertEquals("Bob", Database.familyTable.queryFamilyMembers(false, med.getFamilyMemberPid(), null).get(0).getFirstName());
        assertEquals("Stone", Database.physicianTable.queryPhysicians(false, med.getPhysicianPid(), null).get(0).getLastName());
        // The pharmacy names moved into tbl_pharmacy, one row for both medications.
        assertEquals(1, Database.pharmacyTable.queryPharmacies(true, 0, null).size());
        assertEquals("Main St", Database.pharmacyTable.queryPharmacies(false, med.getFkeyPharmacy(), null).get(0).getPharmacyName());
        assertEquals(med.getFkeyPharmacy(), meds.get(1).getFkeyPharmacy());

        // The upgraded database has the tables and columns of a newly created one.
        Map<String, List<String>> upgraded = schema(Database.getDatabase());
        // The upgraded schema is captured first; then the file is deleted so the next open creates
        // it anew for the comparison.
        Database.getDatabase().close();
        context.deleteDatabase("medicationList.db");
        new DatabaseAdapter(context).open();
        // Maps of lists are equal only when the same tables have the same columns in the same
        // order.
        assertEquals(schema(Database.getDatabase()), upgraded);
    }

    // A database of the current version holding one row, marked as the given version and opened
    // again through DatabaseAdapter.
    private void reopenAs(int version, String insert) {
        DatabaseAdapter adapter = new DatabaseAdapter(context);
        // Opening through the adapter first creates the database at the current version.
        adapter.open();
        Database.getDatabase().execSQL(insert);
        adapter.close();
        SQLiteDatabase db = openFile();
        // Only the version number changes; tables and rows stay as the current version wrote them.
        db.setVersion(version);
        db.close();

        new DatabaseAdapter(context).open();
    }

    @Test
    public void version3KeepsItsVisits() {
        // Upgrading from version 3 must keep visit rows, including their orders column.
        reopenAs(3, "insert into tbl_visit (date, orders) values ('3/4/21', 'X-ray')");

        assertEquals(4, Database.getDatabase().getVersion());
        assertEquals("X-ray", Database.visitTable.getListOfData(null).get(0).getOrders());
    }

    @Test
    public void newerVersionOpensWithItsRows() {
        // Version 5 is above 4; after open, the version reads 4 and the row is still there.
        reopenAs(5, "insert into tbl_family_member (first_name) values ('Ann')");

        assertEquals(4, Database.getDatabase().getVersion());
        assertEquals("Ann", Database.familyTable.queryFamilyMembers(true, 0, null).get(0).getFirstName());
    }
}
