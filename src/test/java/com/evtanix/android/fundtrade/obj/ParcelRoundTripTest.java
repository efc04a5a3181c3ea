/*
 * Guards the Parcelable code of three beans with one reflective round trip: every instance String
 * field is written and read back, and each getter must return the value its setter was given. Each
 * field gets a different value, so a field the parcel code skips, or reads in a different order
 * from the write, fails the assertion, whose message names the bean class.
 */
package com.evtanix.android.fundtrade.obj;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private static String property(Field f) {
        // Turns a field name into its accessor suffix by capitalising the first letter, e.g.
        // "fundCode" gives "FundCode"; each instance String field needs a public getter and setter
        // of that name, or getMethod throws and the test fails.
        return Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
    }

    /** Sets each String field to its own name through its setter, parcels, and reads back through CREATOR. */
    private static void assertRoundTrip(Parcelable bean) throws Exception {
        Class<?> c = bean.getClass();
        for (Field f : c.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                c.getMethod("set" + property(f), String.class).invoke(bean, f.getName());
            }
        }
        Parcel p = Parcel.obtain();
        bean.writeToParcel(p, 0);
        // Rewinds the parcel so that CREATOR starts reading at the first written value.
        p.setDataPosition(0);
        Object back = ((Parcelable.Creator<?>) c.getField("CREATOR").get(null)).createFromParcel(p);
        p.recycle();
        for (Field f : c.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                assertEquals(c.getSimpleName(), f.getName(), c.getMethod("get" + property(f)).invoke(back));
            }
        }
    }

    @Test
    public void fundBeanKeepsEveryField() throws Exception {
        assertRoundTrip(new FundBean());
    }

    @Test
    public void fundValueBeanKeepsEveryField() throws Exception {
        assertRoundTrip(new FundValueBean());
    }

    @Test
    public void fundTradeAccInfoKeepsEveryField() throws Exception {
        assertRoundTrip(new FundTradeAccInfo());
    }
}
