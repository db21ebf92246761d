/*
 * Acts as a component factory whose kind picks what f builds from the container. Kind 1 defers to
 * FirebaseInstallationsRegistrar, and kind 0 builds a u5.d_2 from the Context and other container
 * lookups. Any other kind builds an a6.b_2 from the a6.a_2 set and a shared a6.c_2. That shared
 * instance is created the first time this branch runs and reused by all later calls.
 */
package app.sectionlist;

import android.content.Context;

import b5.u_2;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.Set;

/**
 * Firebase component factories (Installations, user agent) R8 merged into AppComponents. The real
 * Firebase libraries do this work, so this file stays out of the build.
 */
public final class AppComponentsInternals implements b5.f_2 {

    /**
     * Set only at construction, so one instance always builds the same kind of component.
     */
    public final int kind;
    public AppComponentsInternals(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(u_2 container) {
        switch (this.kind) {
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            case 0:
                Context context = (Context)container.a(Context.class);
                return new u5.d_2(context, ((w4.g_2)container.a(w4.g_2.class)).c(), container.c(u5.e_2.class), container.d(a6.b_2.class));
            default:
                Set subscribers = container.c(a6.a_2.class);
                // Lazy creation of a6.c_2.O. It is checked again under the class lock, so callers
                // racing through this block create only one instance.
                a6.c_2 registrar = a6.c_2.O;
                if (registrar == null) {
                    synchronized(a6.c_2.class) {
                        registrar = a6.c_2.O;
                        if (registrar == null) {
                            registrar = new a6.c_2(0);
                            a6.c_2.O = registrar;
                        }
                    }
                }
                return new a6.b_2(subscribers, registrar);
        }
    }

}
