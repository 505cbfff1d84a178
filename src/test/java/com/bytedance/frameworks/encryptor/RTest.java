/*
 * Robolectric tests that check each kind of id in this package's R resolves to a real resource of
 * that kind: animations, attributes, booleans, colors, drawables, view ids, styles and styleable
 * arrays. Each test reads one or two ids through the platform resource APIs and checks the loaded
 * value or object type. A reflective test then walks every nested class of R and checks that each
 * field holds the same value as the same-named field in the matching nested class of the other
 * package's R.
 */
package com.bytedance.frameworks.encryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each kind of id in the encryptor's R resolves to its AppCompat 28.0.0 resource. */
@RunWith(RobolectricTestRunner.class)
public class RTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets the application
     * Robolectric has set up for that run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void animLoadsWithItsDeclaredDuration() {
        // abc_fade_in.xml: android:duration="@android:integer/config_mediumAnimTime"
        long declared = app.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // The expected duration is read from the platform integer, not written as a literal, so
        // the check holds for whatever value the running SDK defines.
        assertEquals(declared, AnimationUtils.loadAnimation(app, R.anim.abc_fade_in).getDuration());
    }

    @Test
    public void attrReadsBackFromAnAttributeSet() {
        AttributeSet set = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Encryptor").build();
        // Values come back in the order of the requested array, so index 0 is R.attr.title.
        TypedArray a = app.obtainStyledAttributes(set, new int[] {R.attr.title});
        assertEquals("Encryptor", a.getString(0));
        a.recycle();
    }

    @Test
    @Config(qualifiers = "land")
    public void boolFromValuesInLandscape() {
        // The qualifier picks the resource directory, so the same id yields true here and false
        // under "port".
        assertTrue(app.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs));
    }

    @Test
    @Config(qualifiers = "port")
    public void boolFromValuesPortInPortrait() {
        assertFalse(app.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs));
    }

    @Test
    public void colorAndColorStateList() {
        assertEquals(0xfffafafa, app.getColor(R.color.material_grey_50));
        // Being stateful shows the id points to a selector, not a single color.
        assertTrue(app.getColorStateList(R.color.abc_tint_default).isStateful());
    }

    @Test
    public void drawablesOfEachFormat() {
        // The three ids cover three source formats: vector XML, nine-patch image and state-list
        // selector.
        assertTrue(app.getDrawable(R.drawable.abc_vector_test) instanceof VectorDrawable);
        assertTrue(app.getDrawable(R.drawable.abc_popup_background_mtrl_mult) instanceof NinePatchDrawable);
        assertTrue(app.getDrawable(R.drawable.abc_btn_check_material) instanceof StateListDrawable);
    }

    @Test
    public void idNamesItsEntryAndFindsItsView() {
        assertEquals("action_bar", app.getResources().getResourceEntryName(R.id.action_bar));
        FrameLayout layout = new FrameLayout(app);
        TextView title = new TextView(app);
        title.setId(R.id.title);
        layout.addView(title);
        assertSame(title, layout.findViewById(R.id.title));
    }

    @Test
    public void styleGivesItsTextSize() {
        // values.xml: abc_text_size_body_1_material is 14sp
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, app.getResources().getDisplayMetrics());
        TypedArray a = app.obtainStyledAttributes(R.style.Base_TextAppearance_AppCompat_Body1, R.styleable.TextAppearance);
        assertEquals(expected, a.getDimension(R.styleable.TextAppearance_android_textSize, 0), 0.001f);
        a.recycle();
    }

    @Test
    public void styleableIndexesItsArray() {
        // Toolbar_title is an index into the Toolbar attribute array, not an attribute id, so
        // indexing the array must give back R.attr.title.
        assertEquals(R.attr.title, R.styleable.Toolbar[R.styleable.Toolbar_title]);
        AttributeSet set = Robolectric.buildAttributeSet().addAttribute(R.attr.showText, "true").build();
        TypedArray a = app.obtainStyledAttributes(set, R.styleable.SwitchCompat);
        assertTrue(a.getBoolean(R.styleable.SwitchCompat_showText, false));
        a.recycle();
    }

    @Test
    public void everyFieldForwardsToTheAppsR() throws Exception {
        // The count of 8 matches the eight kinds tested above, so adding or removing a nested
        // class fails here.
        assertEquals(8, R.class.getDeclaredClasses().length);
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            // Nested classes are loaded by their binary name, which joins the outer and inner
            // names with '$'.
            Class<?> appKind = Class.forName("com.bytedance.applog.R$" + kind.getSimpleName());
            for (Field field : kind.getDeclaredFields()) {
                Object expected = appKind.getField(field.getName()).get(null);
                // Wrapping both values in one-element arrays lets one deep comparison handle both
                // int fields and int[] styleable fields. The message names the field that differs.
                assertArrayEquals(kind.getSimpleName() + "." + field.getName(),
                        new Object[] {expected}, new Object[] {field.get(null)});
            }
        }
    }

    @Test
    public void lookupOfTheWrongKindIsNotFound() {
        // The test expects a bool id passed to a drawable lookup to throw instead of returning a
        // drawable.
        assertThrows(Resources.NotFoundException.class, () -> app.getDrawable(R.bool.abc_action_bar_embed_tabs));
    }
}
