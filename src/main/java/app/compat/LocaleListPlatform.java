/*
 * Wraps a platform LocaleList behind h_2, forwarding get, hashCode and toString and exposing the
 * list through a().
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

import app.compat.h_2;

final class LocaleListPlatform implements h_2 {
    private final LocaleList mLocaleList;

    LocaleListPlatform(LocaleList localeList) {
        this.mLocaleList = localeList;
    }

    /**
     * The argument is cast without a type check and compared through its a() result.
     */
    public boolean equals(Object obj) {
        return this.mLocaleList.equals(((h_2) obj).a());
    }

    public Locale get(int i) {
        return this.mLocaleList.get(i);
    }

    public Object a() {
        return this.mLocaleList;
    }

    public int hashCode() {
        return this.mLocaleList.hashCode();
    }

    public String toString() {
        return this.mLocaleList.toString();
    }
}
