/*
 * Runs app startup from a content provider's onCreate by reading the provider's own manifest
 * meta-data and handing it to AppInitializer.discoverComponents. The query, type, insert, delete
 * and update methods all throw IllegalStateException, so the provider never serves or changes
 * data.
 */
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.startup.StartupException;

/**
 * Starts AppInitializer at app start with this provider's meta-data from the manifest.
 */
public final class InitializationProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            // Looks up this class's own ProviderInfo with GET_META_DATA, because without that flag
            // the package manager leaves metaData null and discovery would get nothing to read.
            AppInitializer.getInstance(context).discoverComponents(context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, getClass()), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException exception) {
            // A provider that is not declared in the manifest is wrapped in StartupException, so
            // startup fails instead of going on with no components.
            throw new StartupException(exception);
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}
