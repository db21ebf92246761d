/*
 * Describes one storage location by folder path, root and display name, and records whether it can
 * be written directly or through a Storage Access Framework tree URI. That URI is kept in default
 * shared preferences under a key built from the folder path. forPath fills in the paths and name,
 * then refreshAccess probes both routes and sets writable and safAccessible, which isAccessible
 * combines. Volume sizes come from StatFs and are cached on first read.
 */
package app.practice2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;
import app.storage2.StorageUtils;
import w8.Checks;
import app.util.text.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;

public final class StorageInfo implements Serializable {
	public String pathToStorage = "";
	public String pathToRoot = "";
	public String storageName = "";
	public boolean writable;
	public boolean safAccessible;
	public boolean flagged;
	/**
	 * -1 means the size has not been read yet; once set, each cache is never refreshed, and
	 * because it is not transient it also survives serialization.
	 */
	public long totalBytesCache = -1;
	public long availableBytesCache = -1;

	public String getSafUriKey() {
		String path = pathToStorage;
		// An empty folder path yields no key, so getSafUri returns null and refreshAccess skips
		// the SAF probe.
		if (path.length() == 0) return null;

		return "SAF_SD_URI_" + path;
	}

	public Uri getSafUri(Context context) {
		String key = getSafUriKey();
		if (key == null) return null;
		String uriString = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);

		return uriString != null ? Uri.parse(uriString) : null;
	}

	public boolean isAccessible() {
		return writable || safAccessible;
	}

	public void refreshAccess(Context context) {
		// direct access: create and delete a probe file with an unused name
		File dir = new File(pathToStorage);
		boolean directWritable = false;
		// mkdirs may create the folder as a side effect; if the folder neither exists nor can be
		// made, writable ends false.
		if (dir.exists() || dir.mkdirs()) {
			String path = dir.getPath();
			Checks.checkNotNullExpressionValue(path, "getPath(...)");
			int counter = 0;
			File probe;
			// Picks the first unused name, for example DummyFile3 when DummyFile1 and DummyFile2
			// exist, so no existing file is touched.
			do {
				counter++;
				probe = new File(path, "DummyFile" + counter);
			} while (probe.exists());
			try {
				FileOutputStream stream = new FileOutputStream(probe, true);
				try {
					stream.close();
				} catch (Exception ignored) {
				}
				// Opening the stream creates the probe, which counts as writable only if it then
				// exists, is writable and is deleted; the delete also removes it.
				directWritable = probe.exists() && probe.canWrite() && probe.delete();
			} catch (FileNotFoundException e) {
				directWritable = false;
			}
		}
		writable = directWritable;

		// access through the stored SAF tree permission
		Uri treeUri = getSafUri(context);
		// safAccessible changes only when a tree URI is stored; otherwise it keeps its earlier
		// value.
		if (treeUri != null) {
			boolean safWritable = false;
			if (context != null) {
				String storagePath = pathToStorage;
				String rootPath = pathToRoot;
				Checks.checkNotNullParameter(storagePath, "pathToStorage");
				Checks.checkNotNullParameter(rootPath, "pathToRoot");
				DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
				int counter = 0;
				File probe;
				do {
					counter++;
					probe = new File(storagePath, "DummyFile" + counter);
				} while (probe.exists());
				String absolutePath = probe.getAbsolutePath();
				Checks.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
				// The document path is the probe's absolute path with rootPath replaced by
				// nothing. For example, root "/storage/card" and probe
				// "/storage/card/Android/data/pkg/DummyFile1" give "/Android/data/pkg/DummyFile1".
				DocumentFile document = StorageUtils.resolveDocumentFile(context, treeUri, StringUtils.replace(absolutePath, rootPath, ""), false);
				if (document != null) {
					if (probe.exists()) {
						Context documentContext = context;
						Uri documentUri = document.getUri();
						if (documentContext.checkCallingOrSelfUriPermission(documentUri, 2) == 0) {
							String mimeType = document.getType();
							long flags = 0;
							ContentResolver resolver = documentContext.getContentResolver();
							Cursor cursor = null;
							try {
								cursor = resolver.query(documentUri, new String[]{"flags"}, null, null, null);
								// Any failure, including a null cursor, is logged and leaves flags
								// at 0, which fails the check below.
								if (cursor.moveToFirst() && !cursor.isNull(0)) flags = cursor.getLong(0);
							} catch (Exception e) {
								Log.w("DocumentFile", "Failed query: " + e);
							} finally {
								StorageUtils.closeQuietly(cursor);
							}
							// For example, a "text/plain" document with flags 2, or a directory
							// with flags 8, counts as writable, while an empty MIME type never
							// does.
							int flagBits = (int) flags;
							// document flags: 4 = supports delete, 8 = directory supports create, 2 = supports write
							if (!TextUtils.isEmpty(mimeType) && ((flagBits & 4) != 0
									|| "vnd.android.document/directory".equals(mimeType) && (flagBits & 8) != 0
									|| !TextUtils.isEmpty(mimeType) && (flagBits & 2) != 0)) {
								safWritable = true;
							}
						}
					}
					// Runs for every resolved document, whether or not the checks above passed.
					document.delete();
				}
			}
			safAccessible = safWritable;
		}
	}

	public long getTotalBytes2() {
		if (totalBytesCache == -1) {
			String path = pathToStorage;
			Checks.checkNotNullParameter(path, "pathToStorage");
			totalBytesCache = new StatFs(path).getTotalBytes();
		}

		return totalBytesCache;
	}

	public long getAvailableBytes2() {
		if (availableBytesCache == -1) {
			String path = pathToStorage;
			Checks.checkNotNullParameter(path, "pathToStorage");
			availableBytesCache = new StatFs(path).getAvailableBytes();
		}

		return availableBytesCache;
	}

	/**
	 * The card whose storage folder is the given path, as stored under SD_CARD_PATH_KEY; null for
	 * no path. Its root is the path up to "/Android/data" and its name the root's last segment,
	 * as SdCardScanTask names a card.
	 */
	public static StorageInfo forPath(String path) {
		if (path == null) {
			return null;
		}
		StorageInfo info = new StorageInfo();
		info.pathToStorage = path;
		int dataIndex = path.indexOf("/Android/data");
		// For example, "/storage/card/Android/data/pkg" gives root "/storage/card" and name
		// "card". A path such as "/mnt/usb/" without that segment keeps the whole path as root,
		// and trimming one trailing slash gives the name "usb".
		String root = dataIndex != -1 ? path.substring(0, dataIndex) : path;
		info.pathToRoot = root;
		String trimmed = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
		info.storageName = trimmed.substring(trimmed.lastIndexOf('/') + 1);
		return info;
	}
}
