package com.selvelio.medicationlist;

import android.app.Activity;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The files that the screens send through MedListPrint. */
final class SentFiles {
    private SentFiles() {
    }

    /** FileProvider keeps the first test's files folder in a static cache; each test has its own. */
    static void clearFileProviderCache() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static List<String> sentLines(Activity activity, String name) throws Exception {
        File file = new File(new File(activity.getExternalFilesDir(null), "MedListFiles"), name);
        return Files.readAllLines(file.toPath());
    }
}
