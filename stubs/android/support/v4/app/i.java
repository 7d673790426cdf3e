/*
 * Stand-in for a class of Google's safe-parcel code, under the shrunk name that the build these
 * files came from gave it; no registry serves it under that name. Its nested a_2 is the exception
 * that ParcelUtil's readers throw on a malformed parcel.
 */
package android.support.v4.app;

import android.os.Parcel;

public final class i {
    private i() {
    }

    public static class a_2 extends RuntimeException {
        // The parcel that could not be read.
        public final Parcel parcel;

        public a_2(String message, Parcel parcel) {
            super(message);
            this.parcel = parcel;
        }
    }
}
