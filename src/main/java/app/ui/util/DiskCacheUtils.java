package app.ui.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files of a directory. Each file starts with the version it was
 * written with; a file of another version reads as null.
 */
public class DiskCacheUtils {

    /**
     * @return the object stored under name, or null when the file is missing or has another
     * version. Throws when the file cannot be read.
     */
    public static Object readObject(File dir, String name, int version) throws IOException, ClassNotFoundException {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != version) {
                return null;
            }
            return in.readObject();
        }
    }

    /**
     * Replaces the file name with the object. With sync the data is forced to the device before
     * this returns. A failed write is only logged.
     */
    public static void writeObject(File dir, String name, int version, Object object, boolean sync) {
        try (FileOutputStream fileOut = new FileOutputStream(new File(dir, name))) {
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeInt(version);
            out.writeObject(object);
            out.flush();
            if (sync) {
                fileOut.getFD().sync();
            }
        } catch (IOException e) {
            Log.e("DiskCacheUtils", "could not write " + name, e);
        }
    }
}
