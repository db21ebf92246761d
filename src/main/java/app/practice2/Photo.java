/*
 * Wraps a photo file name and compares and hashes photos by that name alone, with two null names
 * counting as equal.
 */
package app.practice2;

import w8.Checks;

import java.io.File;
import java.io.Serializable;

public final class Photo implements Serializable {
	public String fileName;

	public Photo(String fileName) {
		this.fileName = fileName;

		// Keeps only the last path segment, so "/sdcard/pics/a.jpg" is stored as "a.jpg";
		// assigning fileName directly later skips this step.
		if (fileName != null) this.fileName = new File(this.fileName).getName();
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof Photo) && (fileName != null ? Checks.areEqual(fileName, ((Photo) o).fileName) : ((Photo) o).fileName == null);
	}

	@Override
	public int hashCode() {
		return fileName != null ? fileName.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "Photo(fileName=" + fileName + ")";
	}
}
