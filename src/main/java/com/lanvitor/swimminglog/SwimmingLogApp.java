/*
 * Builds the app-wide SwimmingRepository at process start from the activity DAO and the encrypted
 * token store. Any error while building the token store escapes onCreate.
 */
package com.lanvitor.swimminglog;

import android.app.Application;

import com.lanvitor.swimminglog.data.AuthTokenStore;
import com.lanvitor.swimminglog.data.SwimmingLogDatabase;
import com.lanvitor.swimminglog.data.SwimmingRepository;

public final class SwimmingLogApp extends Application {
    /**
     * Null until onCreate runs, then assigned once per process.
     */
    public SwimmingRepository repository;

    @Override
    public final void onCreate() {
        super.onCreate();
        SwimmingLogDatabase db = SwimmingLogDatabase.Companion.create(this);
        this.repository = new SwimmingRepository(db.swimmingActivityDao(), new AuthTokenStore(this), null, 4, null);
    }
}
