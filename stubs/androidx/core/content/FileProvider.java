// Stand-in for androidx.core's FileProvider, which Maven Central does not serve: only the member
// the program calls. It builds the content URI for a file under the given authority with the
// framework's Uri.Builder; it serves no files.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .path(file.getAbsolutePath()).build();
    }
}
