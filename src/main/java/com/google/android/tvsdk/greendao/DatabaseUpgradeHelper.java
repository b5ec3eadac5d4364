/*
 * Opens the database through the generated greenDAO open helper and, when the schema version
 * rises, runs the steps returned by getSortedMigrations in ascending version order. A step runs
 * only when its version is above the stored old version.
 */
package com.google.android.tvsdk.greendao;

import android.content.Context;

import com.google.android.tvsdk.video.DaoMaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * One schema step; getVersion is the version it belongs to, and onUpgrade runs migrate only
     * for versions above the database's old version.
     */
    public interface Migration {

        Integer getVersion();

        /**
         * Update query for respective version
         */
        void migrate(Database db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        List<Migration> migrationList = getSortedMigrations();
        // Run migration scripts which is required
        for (Migration migration : migrationList) {
            // With oldVersion 2 and steps for versions 2, 3 and 4, only steps 3 and 4 run, in that
            // order.
            if (oldVersion < migration.getVersion()) {
                migration.migrate(db);
            }
        }
    }

    public final List<Migration> getSortedMigrations() {
        //Sort the migrations to execute in proper order
        List<Migration> migrationList = new ArrayList<>();
        // Ascending version order makes earlier schema changes apply before later ones;
        // Collections.sort is stable, so equal versions keep their list order.
        Collections.sort(migrationList, new Comparator<Migration>() {
            @Override
            public int compare(Migration m1, Migration m2) {
                return m1.getVersion().compareTo(m2.getVersion());
            }
        });

        return migrationList;
    }
}
