/*
 * Holds one static final m0_2 instance shared by all users of the interface.
 */
package app.http;

import androidx.lifecycle.m0_2;

public interface ViewModelHolder {

    m0_2 store = new m0_2();

}
