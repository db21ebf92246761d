/*
 * Per-child layout parameters for a coordinator, holding anchor, gravity, keyline and inset
 * settings plus an optional LayoutBehavior. The XML constructor reads these from styled
 * attributes. When a behavior class name is given, it resolves the name, gets the constructor from
 * a per-thread cache or by reflection, and builds the behavior with the context and attributes. A
 * behavior set from XML or through setBehavior receives onAttachedToLayoutParams with these
 * params.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import text.Strings;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class LayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * The behavior attached to this child, if any.
     */
    public LayoutBehavior behavior;

    public final Rect dodgeRect = new Rect();
    public boolean didBlockInteraction;
    public boolean dodgeInsetsChanged;
    public View anchorView;
    public View insetView;
    public boolean typeZeroSet;
    public int dodgeGravity;
    public int keyline = 0;
    public int gravity;
    public int insetEdge = 0;
    public int anchorPosition = -1;
    public int anchorId = -1;
    public int anchorGravity = 0;
    public int insetGravity = 0;
    public boolean typeOneSet;
    public boolean hasBehavior = false;

    /**
     * Only 0 and 1 are recognised: 0 reports typeZeroSet, 1 reports typeOneSet, and any other
     * value returns false.
     */
    public boolean isSet(final int which) {
        if (which != 0) {
            return which == 1 && typeOneSet;
        }

        return typeZeroSet;
    }

    public LayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        super(-2, -2);
    }

    public void setBehavior(LayoutBehavior behavior) {
        // Setting the same instance again does nothing, so the attach and detach callbacks fire
        // only on a real change.
        if (this.behavior != behavior) {
            final LayoutBehavior oldBehavior = this.behavior;

            if (oldBehavior != null) {
                oldBehavior.onDetachedFromLayoutParams();
            }

            this.behavior = behavior;
            // hasBehavior becomes true even when the new behavior is null.
            hasBehavior = true;

            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    public LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, res.CoordinatorStyleable.layoutAttrs);
        // Attribute defaults are -1 for anchor id and anchor position and 0 for the rest.
        this.keyline = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.insetEdge = a.getInteger(2, 0);
        this.anchorPosition = a.getInteger(6, -1);
        this.anchorGravity = a.getInt(5, 0);
        this.insetGravity = a.getInt(4, 0);

        // A declared but empty behavior name still sets hasBehavior and leaves behavior null.
        hasBehavior = a.hasValue(3);

        if (hasBehavior) {
            String name = a.getString(3);
            String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;

            LayoutBehavior behavior;
            if (TextUtils.isEmpty(name)) {
                behavior = null;
            } else {
                // Relative names resolve against the app package, bare names against the widget package
                if (name.startsWith(".")) {
                    // For example, ".Foo" in app package com.x becomes "com.x.Foo", "Foo" becomes
                    // the widget package plus ".Foo", and "a.b.Foo" is used as given.
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + '.' + name;
                    }
                }

                try {
                    // Constructors are cached per thread under the resolved name, so each class is
                    // reflected at most once per thread; the map is created on first use.
                    ThreadLocal<Map<String, Constructor<LayoutBehavior>>> behaviorConstructors = CoordinatorLayout.sConstructors;
                    Map<String, Constructor<LayoutBehavior>> constructors = behaviorConstructors.get();
                    Constructor<LayoutBehavior> constructor;
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        behaviorConstructors.set(constructors);
                    }

                    constructor = constructors.get(name);
                    if (constructor == null) {
                        // forName is called with initialize set to false, so the class's static
                        // setup is deferred until the class is first used, such as by newInstance.
                        constructor = (Constructor<LayoutBehavior>) Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }

                    behavior = constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure here, such as a missing class, a missing constructor or a
                    // constructor that throws, is rethrown unchecked with the class name added.
                    throw new RuntimeException(Strings.concat("Could not inflate Behavior subclass ", name), e);
                }
            }

            this.behavior = behavior;
        }

        // The typed array is recycled once all attributes are read and before the attach callback
        // runs.
        a.recycle();

        if (this.behavior != null) {
            this.behavior.onAttachedToLayoutParams(this);
        }
    }

    public LayoutParams(LayoutParams p) {
        // The copy constructors pass p only to the superclass, so behavior, anchor and gravity
        // fields keep their defaults.
        super(p);
    }

    public LayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public LayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }
}
