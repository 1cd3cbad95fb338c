/*
 * Holds details of a stored file and two associated images, and derives each image's file name
 * from its path. The derived names are set only when extractLblImageName or extractMedImageName
 * runs. Those calls must therefore follow the matching path setter and be rerun whenever the path
 * changes.
 */
package model;

public class FileDetail {
	private int pkey;
	private String driveFileName, path;
	private String fileId, mimeType, filePath;
	private String lblImageName, medImageName;
	private String lblImagePath, medImagePath;

	/**
	 * Returns the text after the last '/', so "img/lbl/a.png" gives "a.png". A string with no '/'
	 * comes back whole, since lastIndexOf gives -1 and the start becomes 0. A trailing '/' gives
	 * an empty string.
	 */
	private String extractName(String str) {
		return str.substring(str.lastIndexOf('/') + 1);
	}

	/**
	 * Throws NullPointerException if lblImagePath is still null; the same holds for medImagePath
	 * below.
	 */
	public void extractLblImageName() {
		this.lblImageName = extractName(lblImagePath);
	}

	public void extractMedImageName() {
		this.medImageName = extractName(medImagePath);
	}

	public String getDriveFileName() {

		return driveFileName;
	}

	public String getFileId() {

		return fileId;
	}

	public String getFilePath() {

		return filePath;
	}

	public String getLblImageName() {

		return lblImageName;
	}

	public String getLblImagePath() {

		return lblImagePath;
	}

	public String getMedImageName() {

		return medImageName;
	}

	public String getMedImagePath() {

		return medImagePath;
	}

	public String getMimeType() {

		return mimeType;
	}

	public String getPath() {

		return path;
	}

	public int getPkey() {

		return pkey;
	}

	public void setDriveFileName(String driveFileName) {

		this.driveFileName = driveFileName;
	}

	public void setFileId(String fileId) {

		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {

		this.filePath = filePath;
	}

	public void setLblImageName(String lblImageName) {

		this.lblImageName = lblImageName;
	}

	public void setLblImagePath(String lblImagePath) {

		this.lblImagePath = lblImagePath;
	}

	public void setMedImageName(String medImageName) {

		this.medImageName = medImageName;
	}

	public void setMedImagePath(String medImagePath) {

		this.medImagePath = medImagePath;
	}

	public void setMimeType(String mimeType) {

		this.mimeType = mimeType;
	}

	public void setPath(String path) {

		this.path = path;
	}

	public void setPkey(int pkey) {

		this.pkey = pkey;
	}
}
