/*
 * A single Comparator whose ordering is chosen by kind at construction. compare casts both
 * arguments to the type that kind expects, so using it on other element types fails with
 * ClassCastException. Kinds 0 and 5 order views through compareViews, which switches on kind
 * again. Kinds 8 to 11 and 13 pass one value from each side to m3_2.b. Kinds without their own
 * case, such as 6 and anything above 13, fall through to a string comparison.
 */
package coordinator;

import android.speech.tts.Voice;
import android.view.View;

import androidx.recyclerview.widget.m_2;
import androidx.recyclerview.widget.x_2;

import app.wordedit.LabelData;

import app.practice2.Language;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.measurement.m3_2;

import viewcompat.ViewRegistry;
import viewcompat.ViewZ;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.WeakHashMap;

import w8.Checks;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    public final int compareViews(View l, View r){
        switch (kind){
            case 0: {
                WeakHashMap map = ViewRegistry.views;
                float lz = ViewZ.getZ(l);
                float rz = ViewZ.getZ(r);

                // Higher Z sorts first, so lz 4 and rz 2 give -1. Equal values give 0, and so does
                // NaN on either side, since both tests are false.
                return lz > rz ? -1 : (lz < rz ? 1 : 0);
            }
            default: {
                // Reached for kind 5: views whose decor flag is false come before decor views, and
                // within the same group the lower position comes first.
                pager.ViewInfo info = (pager.ViewInfo) l.getLayoutParams();
                pager.ViewInfo info1 = (pager.ViewInfo) r.getLayoutParams();

                boolean lp = info.decor;
                boolean rp = info1.decor;

                if (lp != rp) {
                    return !lp ? -1 : 1;
                } else {
                    return info.position - info1.position;
                }
            }
        }
    }

    @Override
    public final int compare(Object l, Object r) {
        switch (kind){
            case 0: {
                return compareViews((View) l, (View) r);
            }
            case 1: {
                byte[] arr1 = (byte[]) l;
                byte[] arr2 = (byte[]) r;

                switch (kind){
                    case 1: {
                        // Shorter arrays sort first whatever their content. Otherwise the first
                        // differing byte decides using signed values, so (byte) 0xFF, which is -1,
                        // sorts before 0x01.
                        if (arr1.length != arr2.length)
                            return arr1.length - arr2.length;

                        for (int i = 0; i < arr1.length; i++) {
                            byte b1 = arr1[i];
                            byte b2 = arr2[i];

                            if (b1 != b2)
                                return b1 - b2;
                        }
                        return 0;
                    }
                    default: {
                        return arr1.length - arr2.length;
                    }
                }
            }
            case 2: {
                return ((m_2) l).a - ((m_2) r).a;
            }
            case 3: {
                x_2 lr = (x_2) l;
                x_2 rr = (x_2) r;

                // Entries whose d is null go last, then a true comes first, then larger b first,
                // then smaller c first. For example, left b 3 against right b 5 gives 5 - 3 = 2,
                // which places the left entry after.
                if ((lr.d == null ? 1 : 0) != (rr.d == null ? 1 : 0)) {
                    return lr.d == null ? 1 : -1;
                } else {
                    if (lr.a != rr.a) {
                        return lr.a ? -1 : 1;
                    } else {
                        int vi = rr.b - lr.b;
                        if (vi != 0) {
                            return vi;
                        } else {
                            vi = lr.c - rr.c;
                            return vi != 0 ? vi : 0;
                        }
                    }
                }
            }
            case 4: {
                // Ascending by index.
                return ((pager.ItemInfo) l).index - ((pager.ItemInfo) r).index;
            }
            case 5: {
                return compareViews((View) l, (View) r);
            }
            case 7: {
                return ((Scope) l).q.compareTo(((Scope) r).q);
            }
            case 8: {
                return m3_2.b(((Voice) l).getName(), ((Voice) r).getName());
            }
            case 9: {
                return m3_2.b(((Voice) l).getLocale().getDisplayCountry(), ((Voice) r).getLocale().getDisplayCountry());
            }
            case 10: {
                return m3_2.b(((LabelData) l).pointY, ((LabelData) r).pointY);
            }
            case 11: {
                return m3_2.b(((Language) l).nativeName, ((Language) r).nativeName);
            }
            case 12: {
                return ((Comparable) l).compareTo((Comparable) r);
            }
            case 13: {
                // The constructors are passed right first, which reverses whatever order m3_2.b
                // gives for the two parameter counts.
                return m3_2.b( ((Constructor) r).getParameterTypes().length, ((Constructor) l).getParameterTypes().length);
            }
            default: {
                String a = (String)l;
                String b = (String) r;
                Checks.checkNotNullParameter(a, "a");
                Checks.checkNotNullParameter(b, "b");

                // The first four characters are skipped; shorter strings sort first on a tie
                int min = Math.min(a.length(), b.length());
                // For example, "abcdX" against "wxyzA" compares X with A at index 4 and returns 1.
                // "abcd1" against "abcd12" ties on index 4, so the shorter one returns -1. Strings
                // of four characters or fewer compare by length only.
                for (int i = 4; i < min; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return Checks.compareTo(ca, cb) < 0 ? -1 : 1;
                    }
                }
                if (a.length() == b.length()) {
                    return 0;
                }
                return a.length() < b.length() ? -1 : 1;
            }
        }
    }
}
