/*
 * Exercises the editor's sticker and text layers through the start, click and touch helpers
 * imported from ActivityFrameDecoratorTest, so every action ends with the main looper drained.
 * Stickers come from the thumbnail strip in stickerList and texts from the input dialog. Both are
 * capped at five items. Both select one item at a time by showing its delete handle, and both
 * reuse a freed numbered field for the next item added. Each test starts a fresh activity after
 * setUp clears the settings singleton.
 */
package com.milazo.luxurephotoframe;

import static com.milazo.luxurephotoframe.ActivityFrameDecoratorTest.click;
import static com.milazo.luxurephotoframe.ActivityFrameDecoratorTest.inDialog;
import static com.milazo.luxurephotoframe.ActivityFrameDecoratorTest.start;
import static com.milazo.luxurephotoframe.ActivityFrameDecoratorTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.settings.SettingsStore;
import app.views.Slot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFrameDecoratorItemsTest {

    @Before
    public void setUp() {
        // Without this reset the store would go on working against the previous test's
        // application.
        SettingsStore.instance = null;
    }

    /**
     * Sends a down and then an up at the slot's centre with no move between them, which the slot
     * takes as a tap that selects it; a slot 96 px wide gets both events at x 48.
     */
    static void tap(Slot slot) {
        touch(slot, MotionEvent.ACTION_DOWN, slot.getWidth() / 2, slot.getHeight() / 2);
        touch(slot, MotionEvent.ACTION_UP, slot.getWidth() / 2, slot.getHeight() / 2);
    }

    /**
     * A slot counts as selected when its delete handle is visible, and the tests use that handle
     * as the only sign of selection.
     */
    static boolean handlesShown(Slot slot) {
        return slot.imageViewDelete.getVisibility() == View.VISIBLE;
    }

    @Test
    public void stickerTapsFillFiveSlotsAndDeleteFreesTheNumber() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        click(a.stickersButton);
        // The strip holds its thumbnails inside one child group, so the 35 thumbnails are that
        // group's children and not stickerList's.
        ViewGroup thumbs = (ViewGroup) a.stickerList.getChildAt(0);
        assertEquals(35, thumbs.getChildCount());
        // Five taps fill the five numbered sticker fields in order, one child of stickerContainer
        // each.
        for (int i = 0; i < 5; i++) {
            click(thumbs.getChildAt(i));
        }
        assertEquals(5, a.stickerContainer.getChildCount());
        // the full sticker (96 px), not its thumbnail (48 px)
        assertEquals(96, a.stickerView3.imageView.getDrawable().getIntrinsicWidth());
        // A sixth tap is refused with a toast and leaves the count at five.
        click(thumbs.getChildAt(5));
        assertEquals("You can apply only 5 sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(5, a.stickerContainer.getChildCount());

        // the newest shows its handles; a tap selects another
        assertTrue(handlesShown(a.stickerView5));
        // Tapping stickerView2 moves the handles from the newest sticker to it, so only one slot
        // is selected at a time.
        tap(a.stickerView2);
        assertTrue(handlesShown(a.stickerView2));
        assertFalse(handlesShown(a.stickerView5));

        // The delete handle removes the view and nulls its field. The next sticker then takes the
        // freed name stickerView2, while being appended as the last child at index 4.
        click(a.stickerView2.imageViewDelete);
        assertNull(a.stickerView2);
        assertEquals(4, a.stickerContainer.getChildCount());
        click(thumbs.getChildAt(6));
        assertEquals(a.stickerView2, a.stickerContainer.getChildAt(4));
    }

    /**
     * Opens the text dialog, types into its input and confirms; the dialog stays open when the
     * text is refused, which callers read through ShadowDialog.
     */
    static void addText(ActivityFrameDecorator a, String text) {
        click(a.textButton);
        ((EditText) inDialog(R.id.edTxtInput)).setText(text);
        click(inDialog(R.id.btnAddTxtOk));
    }

    /**
     * Reads the left margin the editor gives a font button: the selected button is offset by 4 and
     * the others sit at 0.
     */
    static int margin(View fontButton) {
        return ((LinearLayout.LayoutParams) fontButton.getLayoutParams()).leftMargin;
    }

    @Test
    public void textDialogAddsUpToFiveTextsAndStylesOnlyTheSelectedOne() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        // Text of only spaces counts as empty, so the dialog stays open and no textView1 is made.
        addText(a, "   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(a.textView1);
        click(inDialog(R.id.btnAddTxtCancel));
        // Padded inputs are stored trimmed, and the five accepted texts fill textView1 to
        // textView5 in order.
        for (int i = 1; i <= 5; i++) {
            addText(a, " Text " + i + " ");
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Text 1", a.textView1.getText());
        assertEquals("Text 5", a.textView5.getText());
        // With five texts present, the button shows the limit toast.
        click(a.textButton);
        assertEquals("You can apply only 5 Text", ShadowToast.getTextOfLatestToast());

        // Selecting a text shows the text options bar and moves the handles to that text.
        tap(a.textView2);
        assertEquals(View.VISIBLE, a.textEditOptionsBar.getVisibility());
        assertTrue(handlesShown(a.textView2));
        assertFalse(handlesShown(a.textView5));
        // the strip ends with white at its right end
        touch(a.textColorPicker, MotionEvent.ACTION_DOWN, a.textColorPicker.getWidth(), 5);
        assertEquals(Color.WHITE, a.textView2.textView.getCurrentTextColor());
        assertEquals(Color.BLACK, a.textView1.textView.getCurrentTextColor());

        // The font choice also applies only to the selected text, and the chosen button is marked
        // by its margin.
        click(a.fontButton3);
        assertSame(a.comfortaaFont, a.textView2.textView.getTypeface());
        assertNotSame(a.comfortaaFont, a.textView1.textView.getTypeface());
        assertEquals(4, margin(a.fontButton3));
        assertEquals(0, margin(a.fontButton1));

        // Deleting the selected text frees textView2, so the next text added fills that field.
        click(a.textView2.imageViewDelete);
        assertNull(a.textView2);
        addText(a, "again");
        assertEquals("again", a.textView2.getText());
    }
}
