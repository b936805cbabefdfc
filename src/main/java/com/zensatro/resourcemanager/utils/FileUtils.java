package com.zensatro.resourcemanager.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.zensatro.resourcemanager.data.ResourceFile;
import com.zensatro.resourcemanager.data.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

/**
 * File utilities: copying and verifying resources, deleting paths and copying assets.
 */
public class FileUtils {
    /**
     * Set by verifyEntry when a failed hash reports "No space left". verifyEntry clears it before
     * each hash, and verifyAll clears it after a non-empty list.
     */
    public static boolean lowSpace = false;
    /**
     * Appended to a missing source path by copyFile before it gives up on the source.
     */
    public static String suffix = "rkljEFDS";
    /**
     * Shared by all copies; copyFile is synchronized, so only one copy uses it at a time.
     */
    private static byte[] buffer = new byte[65536]; //64K
    /**
     * Incremented by createTempName so that two names made in the same millisecond still differ.
     */
    private static int counter = 0;

    /**
     * Checks that the resource type is valid.
     *
     * @param type the type to be checked.
     * @return true if the type is valid, false otherwise.
     */
    public static boolean isValidType(String type) {
        // type must not be null. The match is case-sensitive, so "MUL" is rejected.
        return (type.equals("mul") || type.equals("lib") || type.equals("equation"));
    }


    /**
     * Adds a trailing separator to string if this one does not contain one.
     *
     * @param p
     * @return the original path if it ends with File.separator char, the path suffixed by a File.separator.
     */
    public static String withTrailingSeparator(String p) {
        StringBuilder x = new StringBuilder();
        x.append(p);
        // e.g. "/data/x" becomes "/data/x/", while "/data/x/" is returned unchanged.
        if (!p.endsWith(File.separator)) {
            x.append(File.separator);
        }
        return x.toString();
    }


    /**
     * Copies a file from a source path to a destination path.
     * If the source does not exist, the source path suffixed by {@link #suffix} is used.
     *
     * @param src
     * @param dst
     * @return true if the copy was successful, false otherwise.
     */
    public synchronized static boolean copyFile(String src, String dst) {
        boolean isSuccess = false;
        boolean isExisting = true;


        File file = new File(src);
        isExisting = file.exists();
        // If neither src nor src + suffix exists, false is returned and nothing is created at dst.
        if (!isExisting) {
            file = new File(src + FileUtils.suffix);
            isExisting = file.exists();
            if (!isExisting) {
                return isSuccess;
            }
        }


        File dest = new File(dst);

        //Empty the buffer for future use.
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(file);

            // Returns false if dst already exists; FileOutputStream then truncates it.
            dest.createNewFile();
            out = new FileOutputStream(dest);

            int bytesIn = in.read(buffer);
            while (bytesIn > 0) {
                out.write(buffer, 0, bytesIn);
                bytesIn = in.read(buffer);
            }
            // dst must have at least three characters, or substring throws
            // StringIndexOutOfBoundsException.
            if (dst.substring(dst.length() - 3, dst.length()).equals(".so")) {
                // Only ".so" copies are made executable, and for all users; every copy is made
                // readable by all users.
                dest.setExecutable(true, false);
            }
            dest.setReadable(true, false);
        } catch (IOException e) {
            Log.e("Utils", "..... error during copy - file src:" + src + " in dst:" + dst);
            Log.e("Utils", "..... error1: " + e);
            Log.d("TAG", "File exists " + file.exists() + " existed at the beginning of the copy ? " + isExisting);
            return isSuccess;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                Log.e("Utils", "..... error during copy - file src:" + src + " in dst:" + dst);
                Log.e("Utils", "..... error2: " + e2);
                return isSuccess;
            }
        }
        // Successful only once both streams have been closed.
        isSuccess = true;
        return isSuccess;
    }

    /**
     * Copies each ResourceFile of the list to its destination and verifies the MD5 of the copy.
     * Every entry is processed, even after a failure.
     *
     * @param files: the list containing the reference data to verify the files. The data contain the path and md5 of the destination
     * @return true if all resources appear to be correct (copied and expected md5), false if at least one of the resources is problematic.
     */
    public static boolean verifyAll(List<ResourceFile> files) {
        boolean isOK = true;
        // An empty list returns true and leaves lowSpace untouched.
        if (!files.isEmpty()) {
            for (ResourceFile f : files) {
                // verifyEntry is called before isOK is tested, so one failure does not skip the
                // entries after it.
                isOK = verifyEntry(f) && isOK;
            }
            lowSpace = false;
        }
        return isOK;
    }


    /**
     * Copies the file to its destination and verifies the MD5 of the copy.
     *
     * @param entry: the data to verify the file. The data contain the path and md5 of the destination.
     * @return true if the resource appears to be correct (copied and expected md5), false otherwise
     */

    public static boolean verifyEntry(ResourceFile entry) {
        boolean isOK = false;
        // The hash is taken from the destination, so the check covers the bytes actually written.
        boolean isCopied = FileUtils.copyFile(entry.getName(), entry.getDest());
        if (isCopied) {
            try {
                // Cleared before hashing so that a value left by a previous entry does not carry
                // over.
                lowSpace = false;
                String md5 = Md5Hasher.hashFile(entry.getDest());
                isOK = md5.equals(entry.getMd5());
            } catch (IOException e) {
                String eMessage = e.getMessage();
                // A full disk is recognized only by the exception message text.
                lowSpace = eMessage.contains("No space left");
            } catch (NoSuchAlgorithmException e) {
                // MD5 unavailable: the entry is reported as not verified.
            }
        }
        return isOK;
    }

    /**
     * Creates a unique filename.
     *
     * @return The unique temporary name.
     */
    public static String createTempName() {
        // e.g. "tempoVoFiles" + the first 20 characters of a UUID + the current milliseconds + the
        // counter.
        return "tempoVoFiles" + UUID.randomUUID().toString().substring(0, 20) + System.currentTimeMillis() + (++counter);
    }

    /**
     * Deletes recursively a directory and all its desending elements (files or directories).
     *
     * @param path: the name of the path
     * @return true if all desendins param directories and files could be deleted, false otherwise.
     */
    public static boolean deletePath(String path) {
        return deleteRecursive(new File(path));
    }

    /**
     * Deletes recursively a directory and all its desending elements (files or directories).
     *
     * @param fileOrDirectory: the File object to be deleted. Deletes also all files in the subdirectory - as long as the rights on the files are granted for the caller.
     * @return true if all desendins param directories and files could be deleted, false otherwise.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean isOK = false;
        if (fileOrDirectory.isDirectory()) {
            File f = new File(fileOrDirectory + File.separator + "checked");
            if (f.exists()) {
                f.delete();
            }

            String[] filesInDirectory = fileOrDirectory.list();
            if (filesInDirectory == null) {
                return isOK;
            }
            boolean isChildNotDeleted = false;
            // Stops at the first child that cannot be deleted. The remaining children and the
            // directory itself are kept, and false is returned.
            for (int i = 0; i < filesInDirectory.length; i++) {
                isOK = deleteRecursive(new File(fileOrDirectory, filesInDirectory[i]));
                if (!isOK) {
                    isChildNotDeleted = true;
                    break;
                }
            }
            if (isChildNotDeleted) {
                return isOK;
            }
        }
        // Reached for plain files, and for directories whose children were all deleted; an empty
        // directory skips the loop.
        isOK = fileOrDirectory.delete();
        return isOK;
    }

    /**
     * Copies a default asset (file or folder tree) into the storage directory,
     * unless it is already present there.
     *
     * @param context the context as defined by the environment.
     */
    public static void copyDefaultAsset(Context context, String fileName) {
        String path = StoragePaths.resolveDir(context);
        // Only the top-level entry is tested, so a tree that is already present is never copied
        // again.
        String toTestPath = path + "/" + fileName;
        File toTestFile = new File(toTestPath);
        if (!toTestFile.exists()) {
            try {
                // A failure is logged and the partial copy removed; the caller is not told.
                copyAssetTree(fileName, path, context);
            } catch (IOException e) {
                Log.e("Utils", "> impossible to copy the default langPack");
                Log.e("Utils", "> error: " + e);
                deletePath(toTestPath);
            }
        }
    }

    /**
     *
     * Method to copy a file from assets to dstPath + srcPath.
     *
     * @param srcPath
     *            path of the source file in the assets 'folder'.
     * @param dstPath
     *            destination directory
     * @param ctx
     *            Android context
     * @throws IOException
     */
    public static void copyAsset(String srcPath, String dstPath, Context ctx) throws IOException {
        // No separator is inserted, so dstPath must end with one, e.g. "/d/" + "a/b.txt" gives
        // "/d/a/b.txt".
        String newFilePath = dstPath + srcPath;
        AssetManager assetManager = ctx.getAssets();
        InputStream in = null;
        OutputStream out = null;

        byte[] buffer = new byte[1024];
        int read;
        try {
            in = assetManager.open(srcPath);
            // The parent directory must already exist; copyAssetTree creates it before copying the
            // children.
            out = new FileOutputStream(newFilePath);
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Method to copy a folder structure from assets to a path defined by the user
     *
     * @param srcPath path of the tree in the assets 'folder'
     * @param dstPath destination directory
     * @param ctx Android context
     * @throws IOException
     */
    public static void copyAssetTree(String srcPath, String dstPath, Context ctx) throws IOException {

        // AssetManager.list returns an empty array for a file, and for an empty asset directory
        // too.
        String assets[] = ctx.getAssets().list(srcPath);
        if (assets.length == 0) {
            // No children: srcPath is a file.
            copyAsset(srcPath, withTrailingSeparator(dstPath), ctx);
        } else {
            String fullCreatedDirectory = dstPath + File.separator + srcPath;
            File dst = new File(fullCreatedDirectory);
            if (!dst.exists()) {
                // mkdirs also creates missing parents, so nested asset paths work on the first
                // visit.
                dst.mkdirs();
                dst.setReadable(true);
                dst.setWritable(true);
                dst.setExecutable(true);
            }
            for (int i = 0; i < assets.length; ++i) {
                // Child paths stay relative to the assets root while dstPath stays fixed, so the
                // tree is mirrored under dstPath.
                copyAssetTree(srcPath + File.separator + assets[i], dstPath, ctx);
            }
        }
    }
}
