package app.upload;

import app.drive.DriveFile;

import java.util.List;

/**
 * FileUploader joins parts with "/" to build the dir parameter.
 */
public final class UploadItem {
    public final DriveFile item;
    public final Object parts;

    public UploadItem(DriveFile driveFile, List list) {
        this.item = driveFile;
        this.parts = list;
    }
}
