// Stand-in for androidx.core's ContextCompat, which Maven Central does not serve: only the member
// the program calls, handing on to the framework's own permission check.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
