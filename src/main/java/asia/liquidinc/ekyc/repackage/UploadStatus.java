package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The face flow's photo uploads in the order they were made (ReviewFlow.uploadStatus): RetryTask
 * goes through the entries after a step succeeds. Nothing in the tree adds entries yet (open).
 */
public final class UploadStatus {
    public final List<UploadEntry> entries = new ArrayList<>();
}
