/*
 * Runs a photo-frame editor screen. A frame drawable, scaled to screen width, is the background of
 * photoView, and a picture chosen through ActivityVideoGallery is fitted into mainImageView, where
 * one- and two-finger touches pan, zoom and rotate it through a shared Matrix. Up to five stickers
 * and five text items sit in numbered slots; the editMode field holds the slot number (1 to 5)
 * that the colour picker, font buttons and option bars act on. Border, flip and background-colour
 * controls change the layout, and saving draws editingLayout's drawing cache into a JPEG. A banner
 * ad and a rewarded ad (offered when a locked frame is tapped) come from the Google Mobile Ads
 * library.
 */
package com.milazo.luxurephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.photo.editor.BitmapProcessor;
import app.photo.editor.ColorPicker;
import app.photo.editor.FrameAdapter;
import app.photo.editor.RewardedVideoListener;
import app.settings.SettingsStore;
import app.photo.editor.StickerAdapter;
import app.views.ImageSlot;
import app.views.TextSlot;

import com.milazo.luxurephotoframe.frames.ActivityFrames;
import com.milazo.luxurephotoframe.videogallery.ActivityVideoGallery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class ActivityFrameDecorator extends Activity implements View.OnTouchListener {

    /**
     * Margin in pixels set on all four sides of editingInnerLayout. The border buttons keep it
     * between 0 and 25, and onCreate resets it to 0.
     */
    public int borderSize = 0;
    /**
     * Current two-finger angle in degrees, from angleOf on each pinch move. Only its difference
     * from startAngle is applied as rotation.
     */
    public float rotationAngle = 0;
    /**
     * Two-finger angle in degrees taken at ACTION_POINTER_DOWN. It is the zero point for rotation
     * until the next pointer-down.
     */
    public float startAngle = 0;
    /**
     * Display width in pixels, set in onCreate. loadScaledFrame scales every frame to this width,
     * so it must be set before any frame is loaded; while it is 0 a frame would scale to zero
     * width.
     */
    public float screenWidth = 0;
    /**
     * Slot number 1 to 5 of the text or sticker item being edited. Colour changes and applyFont
     * use it to choose the target; any other value makes them do nothing.
     */
    public int editMode = 1;
    /**
     * Current frame after scaling to screen width. Its height sizes frameContainer and
     * editingLayout in onCreate only; frames loaded later keep those sizes.
     */
    public Bitmap frameBitmap;
    /**
     * pickedBitmap is the picture loaded from the gallery result. savedBitmap is the copy of
     * editingLayout's drawing cache that the save button writes out.
     */
    public Bitmap pickedBitmap,savedBitmap;
    public ImageView photoView;
    public ImageView mainImageView;
    /**
     * Colour painted behind editingLayout. The border colour picker sets it, and onCreate resets
     * it to white.
     */
    public int backgroundColor = Color.WHITE;
    /**
     * One text colour per text slot; textColorN belongs to textViewN and is chosen by editMode
     * when the picker reports a colour.
     */
    public int textColor1 = Color.BLACK;
    public int textColor2 = Color.BLACK;
    public int textColor3 = Color.BLACK;
    public int textColor4 = Color.BLACK;
    public int textColor5 = Color.BLACK;
    public LinearLayout textColorLayout, borderColorLayout;

    //sticker views
    public ImageSlot stickerView1 = null;
    /**
     * Sticker slots 1 to 5. A null field is a free slot; addSticker fills the lowest-numbered free
     * one and clearStickerView frees one again.
     */
    public ImageSlot stickerView2 = null;
    public ImageSlot stickerView3 = null;
    public ImageSlot stickerView4 = null;
    public ImageSlot stickerView5 = null;

    //text views
    public TextSlot textView1 = null;
    /**
     * Text slots 1 to 5, handled like the sticker slots: showTextDialog fills the lowest free slot
     * and clearTextView nulls one.
     */
    public TextSlot textView2 = null;
    public TextSlot textView3 = null;
    public TextSlot textView4 = null;
    public TextSlot textView5 = null;


    /**
     * matrix is the transform shown on mainImageView. savedMatrix snapshots it at the start of
     * each gesture, and every move rebuilds matrix from that snapshot, so offsets are measured
     * from the gesture start instead of piling up across events.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * Midpoint of the first two pointers at ACTION_POINTER_DOWN, used as the scale pivot during a
     * pinch.
     */
    public PointF pinchCenter = new PointF();
    /**
     * Gesture state: 0 idle, 1 one-finger drag, 2 two-finger pinch and rotate.
     */
    public int touchMode = 0;
    /**
     * X of pointers 0 and 1, then Y of pointers 0 and 1, taken at ACTION_POINTER_DOWN. The move
     * handler only checks that it is non-null before rotating.
     */
    public float[] touchPoints = null;
    /**
     * Distance between the first two pointers at ACTION_POINTER_DOWN; the divisor for the pinch
     * scale.
     */
    public float startSpacing = 1.0f;
    /**
     * Latest pinch scale, end spacing divided by start spacing; for example 150 / 100 gives 1.5.
     */
    public float scaleFactor = 0;
    /**
     * Position of the first finger at ACTION_DOWN; the drag offset is measured from here.
     */
    public PointF touchStart = new PointF();
    /**
     * Picture fitted and centred on a transparent bitmap the size of photoView. The flip dialog
     * replaces it with a flipped copy.
     */
    public Bitmap composedBitmap = null;
    /**
     * Path of the last picture taken from ActivityVideoGallery.recordedPath.
     */
    public String pickedPath;

    //buttons like border,image,flip etc
    public int frameId = R.drawable.frm_bday01;
    public LinearLayout borderButtonLayout, imageButton, photoFrameButton, flipButton, stickersButton, textButton, saveButton;
    public Button borderIncButton, borderDecButton, flipHorizontalButton, flipVerticalButton;
    public Button fontButton1, fontButton2, fontButton3, fontButton4, fontButton5, fontButton6, fontButton7, fontButton8, fontButton9, fontButton10, fontButton11, fontButton12, fontButton13, fontButton14, fontButton15;
    public TextView borderSizeText;

    /**
     * Id of the font button highlighted for each text slot. All start at the first font button,
     * and highlightFontButton updates the one for the current slot.
     */
    public int selectedFontId1 = R.id.fontBtn1;
    public int selectedFontId2 = R.id.fontBtn1;
    public int selectedFontId3 = R.id.fontBtn1;
    public int selectedFontId4 = R.id.fontBtn1;
    public int selectedFontId5 = R.id.fontBtn1;

    //layout like editing layout etc
    public FrameLayout frameContainer;
    /**
     * editingLayout is the area captured on save; editingInnerLayout is inset from it by the
     * border margin.
     */
    public RelativeLayout editingLayout, editingInnerLayout;
    public ViewGroup.LayoutParams frameLayoutParams, editingLayoutParams,stickerLayoutParams, textLayoutParams;
    public LinearLayout stickerBar;
    //Stickers

    public HorizontalListView stickerList;
    /**
     * Sticker thumbnail drawable ids in list order, rebuilt by loadStickers; a tapped list
     * position indexes into it.
     */
    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public FrameLayout stickerContainer;

    //Typeface
    public Typeface avantiFont, chewyFont, comfortaaFont, cormorantFont, courgetteFont, dancingScriptFont, didactFont, josefinFont, timesFont, openSansFont, shadowsFont, orbitronFont, pacificoFont, permanentMarkerFont, quicksandFont;

    //FrameList

    public int selectedStickerRes = R.drawable.none;
    /**
     * Position last tapped in the frame list. It is stored even when that frame is locked and not
     * applied.
     */
    public int selectedFrameIndex = 0;
    public HorizontalListView frameList;
    /**
     * Frame drawable ids in list order, rebuilt by loadFrames; a tapped list position indexes into
     * it.
     */
    public ArrayList<Integer> frameIds;
    public FrameAdapter frameAdapter;
    public LinearLayout frameBar;

    //texts

    public LinearLayout textEditOptionsBar, borderOptionsBar;
    /**
     * Colour pickers added in code to the text colour row and the border colour row.
     */
    public ColorPicker textColorPicker, borderColorPicker;
    public FrameLayout textContainer;
    /**
     * Set back to 0 each time the unlock dialog's OK button is pressed, before a rewarded ad is
     * requested.
     */
    public int rewardState = 0;

    //AD

    public String savedPath;
    public AdView adView;

    /**
     * Smaller of the display's pixel width and height; the picked picture is loaded within a
     * square of this side.
     */
    public int minScreenSide;
    public SettingsStore settingsStore;
    /**
     * "Please wait" dialog shown by the unlock dialog while the rewarded ad loads.
     */
    public ProgressDialog progressDialog;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Loads and scales picked pictures; the save button also uses it as a fallback when copying
     * the capture fails.
     */
    public BitmapProcessor bitmapProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_decorator);
        bitmapProcessor = new BitmapProcessor();
        settingsStore = SettingsStore.getInstance(this);

        // Reads the display size once. Both screenWidth and minScreenSide come from it and are not
        // updated afterwards.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        minScreenSide = Math.min(height, width);
        borderSize = 0;
        screenWidth = width;


        // The rewarded ad listener is given this activity so its callbacks can work on the
        // screen's state.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this));
        // The banner starts hidden and is shown only by the load callback set up below.
        adView = (AdView) findViewById(R.id.ad);
        adView.setVisibility(View.GONE);

        // The banner stays GONE unless this check passes. The overridden onAdLoaded() then makes
        // it visible.
        if(NetworkUtils.isOnline(this)){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        // These views come from activity_image_decorator; every cast assumes the layout declares
        // the matching widget type.
        frameContainer = (FrameLayout) findViewById(R.id.frame_layout);
        editingLayout = (RelativeLayout) findViewById(R.id.allEditingLayout);
        editingInnerLayout = (RelativeLayout) findViewById(R.id.allEditingLayoutInner);
        mainImageView = (ImageView) findViewById(R.id.mainImage);
        photoView = (ImageView) findViewById(R.id.image);
        // Without the "frameId" extra the first birthday frame is used.
        frameId = getIntent().getIntExtra("frameId", R.drawable.frm_bday01);
        // Must run after screenWidth is set above, because loadScaledFrame scales to that width.
        frameBitmap = loadScaledFrame(frameId);
        photoView.setBackgroundDrawable(new BitmapDrawable(getResources(), frameBitmap));

        // The frame container and the editing area both become screen width by frame height; with
        // a 1440-pixel frame on a 1080-pixel screen both become 1080x1440.
        frameLayoutParams = frameContainer.getLayoutParams();
        frameLayoutParams.width = (int) screenWidth;
        frameLayoutParams.height = frameBitmap.getHeight();
        frameContainer.setLayoutParams(frameLayoutParams);

        editingLayoutParams = editingLayout.getLayoutParams();
        editingLayoutParams.width = (int) screenWidth;
        editingLayoutParams.height = frameBitmap.getHeight();
        editingLayout.setLayoutParams(editingLayoutParams);

        // Only mainImageView handles gestures; onTouch casts the touched view to ImageView on that
        // basis.
        mainImageView.setOnTouchListener(this);

        // The sticker, frame, text and border option bars all start hidden; the toolbar buttons
        // show one at a time.
        stickerContainer = (FrameLayout) findViewById(R.id.stickerViewFrameLayout);
        stickerBar = (LinearLayout) findViewById(R.id.llStickerBar);
        stickerBar.setVisibility(View.GONE);
        stickerList = (HorizontalListView) findViewById(R.id.listviewSticker);

        frameBar = (LinearLayout) findViewById(R.id.llFrameBar);
        frameBar.setVisibility(View.GONE);
        frameList = (HorizontalListView) findViewById(R.id.listviewHorizontal);


        textContainer = (FrameLayout) findViewById(R.id.txtViewFrameLayout);
        textEditOptionsBar = (LinearLayout) findViewById(R.id.llTextEditOptionsBar);
        textColorLayout = (LinearLayout) findViewById(R.id.llTextColorLayout);
        LinearLayout fontLayout = (LinearLayout) findViewById(R.id.llTextFontLayout);
        textEditOptionsBar.setVisibility(View.GONE);

        borderOptionsBar = (LinearLayout) findViewById(R.id.llBorderOptionsBar);
        borderColorLayout = (LinearLayout) findViewById(R.id.llBorderColorLayout);
        borderOptionsBar.setVisibility(View.GONE);

        // Loads the typefaces and sets them on the font buttons. It must run before any text slot
        // is created, because setFontFace hands these fields to applyFont.
        loadFonts();


        // The text colour picker writes the picked colour into the slot named by editMode, then
        // pushes all five stored colours to the text slots that exist.
        textColorPicker = new ColorPicker(this);
        textColorLayout.addView(textColorPicker);
        textColorPicker.setListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (editMode == 1) {
                    textColor1 = color;
                } else if (editMode == 2) {
                    textColor2 = color;
                } else if (editMode == 3) {
                    textColor3 = color;
                } else if (editMode == 4) {
                    textColor4 = color;
                } else if (editMode == 5) {
                    textColor5 = color;
                }

                if (textContainer.getChildCount() > 0) {
                    if (textView1 != null) {
                        textView1.setTextColor(textColor1);
                    }
                    if (textView2 != null) {
                        textView2.setTextColor(textColor2);
                    }
                    if (textView3 != null) {
                        textView3.setTextColor(textColor3);
                    }
                    if (textView4 != null) {
                        textView4.setTextColor(textColor4);
                    }
                    if (textView5 != null) {
                        textView5.setTextColor(textColor5);
                    }
                }
            }
        });
        // Default text colours; each slot starts black until the picker changes it.
        textColor1 = Color.BLACK;
        textColor2 = Color.BLACK;
        textColor3 = Color.BLACK;
        textColor4 = Color.BLACK;
        textColor5 = Color.BLACK;
        if (textContainer.getChildCount() > 0) {
            if (textView1 != null) {
                textView1.setTextColor(textColor1);
            }
            if (textView2 != null) {
                textView2.setTextColor(textColor2);
            }
            if (textView3 != null) {
                textView3.setTextColor(textColor3);
            }
            if (textView4 != null) {
                textView4.setTextColor(textColor4);
            }
            if (textView5 != null) {
                textView5.setTextColor(textColor5);
            }
        }

        // Must run after frameList and stickerList are found above, since it attaches their item
        // listeners.
        bindControls();
        // The border picker only repaints editingLayout's background; the border width comes from
        // the margin buttons.
        borderColorPicker = new ColorPicker(this);

        borderColorLayout.addView(borderColorPicker);
        borderColorPicker.setListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                backgroundColor = color;
                editingLayout.setBackgroundColor(backgroundColor);
            }
        });
        backgroundColor = Color.WHITE;
        editingLayout.setBackgroundColor(backgroundColor);
    }

    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        stickerBar.setVisibility(View.GONE);
        frameBar.setVisibility(View.GONE);
        textEditOptionsBar.setVisibility(View.GONE);
        borderOptionsBar.setVisibility(View.GONE);
        if (textContainer.getChildCount() > 0) {
            if (textView1 != null) {
                textView1.setControlItemsHidden(true);
            }
            if (textView2 != null) {
                textView2.setControlItemsHidden(true);
            }
            if (textView3 != null) {
                textView3.setControlItemsHidden(true);
            }
            if (textView4 != null) {
                textView4.setControlItemsHidden(true);
            }
            if (textView5 != null) {
                textView5.setControlItemsHidden(true);
            }
        }
        // This cast holds because the listener is only attached to mainImageView.
        ImageView view = (ImageView) v;
        // setImageMatrix only takes effect with the MATRIX scale type, so it is set before the
        // matrix is applied.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        // describe the touch event (the text is built but not used)
        String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder dump = new StringBuilder();
        int action = rawEvent.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        dump.append("event ACTION_").append(actionNames[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            dump.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            dump.append(")");
        }
        dump.append("[");
        for (int i = 0; i < rawEvent.getPointerCount(); i++) {
            dump.append("#").append(i);
            dump.append("(pid ").append(rawEvent.getPointerId(i));
            dump.append(")=").append((int) rawEvent.getX(i));
            dump.append(",").append((int) rawEvent.getY(i));
            if (i + 1 < rawEvent.getPointerCount()) {
                dump.append(";");
            }
        }
        dump.append("]");
        // handle touch events here
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            // A first finger starts a drag from a snapshot of the current transform.
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                touchStart.set(rawEvent.getX(), rawEvent.getY());
                touchMode = 1;
                break;
            // Lifting the last finger ends any gesture.
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
            // Lifting one of two fingers also sets touchMode to 0, so the remaining finger does
            // not drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            // A pinch starts only when the fingers are more than 10 pixels apart; a tiny start
            // spacing would give a huge scale ratio. Otherwise touchMode stays 1 and the move
            // continues as a drag, although touchPoints and startAngle are still recorded.
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(rawEvent);
                if (startSpacing > 10f) {
                    savedMatrix.set(matrix);
                    pinchCenter.set((rawEvent.getX(0) + rawEvent.getX(1)) / 2, (rawEvent.getY(0) + rawEvent.getY(1)) / 2);
                    touchMode = 2;
                }
                touchPoints = new float[4];
                touchPoints[0] = rawEvent.getX(0);
                touchPoints[1] = rawEvent.getX(1);
                touchPoints[2] = rawEvent.getY(0);
                touchPoints[3] = rawEvent.getY(1);
                startAngle = angleOf(rawEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag: restore the snapshot and translate by the offset from touchStart. A finger
                // that moved from (100,200) to (160,180) shifts the picture by (60,-20).
                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(rawEvent.getX() - touchStart.x, rawEvent.getY() - touchStart.y);
                } else if (touchMode == 2 && rawEvent.getPointerCount() == 2) {
                    float endSpacing = spacing(rawEvent);
                    matrix.set(savedMatrix);
                    if (endSpacing > 10f) {
                        scaleFactor = endSpacing / startSpacing;
                        matrix.postScale(scaleFactor, scaleFactor, pinchCenter.x, pinchCenter.y);
                    }
                    if (touchPoints != null) {
                        rotationAngle = angleOf(rawEvent);
                        matrix.postRotate((rotationAngle - startAngle), view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        // Perform the transformation
        view.setImageMatrix(matrix);
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true; // indicate event was handled
    }

    /**
     * Euclidean distance between pointers 0 and 1; callers use it only when a second pointer
     * exists. Offsets of 30 and 40 pixels give 50.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from atan2, in the range -180 to
     * 180. Equal offsets such as (10,10) give 45. The difference between two readings is not
     * wrapped, so crossing 180 jumps by 360 degrees, which is the same visible rotation.
     */
    public final float angleOf(MotionEvent rawEvent) {
        float deltaY = (rawEvent.getY(0) - rawEvent.getY(1));
        float deltaX = (rawEvent.getX(0) - rawEvent.getX(1));
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Tints a view's background with the given ARGB colour in SRC_ATOP mode while it is pressed
     * and clears the tint on ACTION_UP. The view must have a background drawable. Returning false
     * lets the view's own click handling run.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x4d000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    public Bitmap loadScaledFrame(int frameId){
        Bitmap toBeDecode = BitmapFactory.decodeResource(getResources(), frameId);
        // Scales a frame resource to the screen width and keeps its aspect. Example: screen width
        // 1080 and a 720x960 resource give a height of 1080 * 960 / 720 = 1440. The decoded source
        // is recycled unless it already has that size and is itself returned.
        double h = (screenWidth * toBeDecode.getHeight()) / toBeDecode.getWidth();
        // The last argument false turns off filtering while resizing the frame.
        Bitmap scaled = Bitmap.createScaledBitmap(toBeDecode, (int) screenWidth, (int) h, false);
        if (scaled != toBeDecode) {
            toBeDecode.recycle();
        }
        return scaled;
    }
    /**
     * Type 1 negates Y for an upside-down flip, and type 2 negates X for a mirror image; any other
     * type returns null. The result is a new bitmap of the same size, and the source is left as it
     * is.
     */
    public Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Gives the chosen font button a 4-pixel margin on every side as its highlight. For slots 1 to
     * 5 the button previously recorded for that slot is reset to zero margins and the new id is
     * recorded. If the new id equals the recorded one, only the highlight is set again.
     */
    public void highlightFontButton(int fontId, int editMode) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(4, 4, 4, 4);
        ((Button) findViewById(fontId)).setLayoutParams(layoutParams);

        if (editMode == 1) {
            if (selectedFontId1 != fontId && editMode == 1) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                ((Button) findViewById(selectedFontId1)).setLayoutParams(layoutParams1);
                selectedFontId1 = fontId;
            }
        }
        if (editMode == 2) {
            if (selectedFontId2 != fontId && editMode == 2) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                ((Button) findViewById(selectedFontId2)).setLayoutParams(layoutParams1);
                selectedFontId2 = fontId;
            }
        }
        if (editMode == 3) {
            if (selectedFontId3 != fontId && editMode == 3) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                ((Button) findViewById(selectedFontId3)).setLayoutParams(layoutParams1);
                selectedFontId3 = fontId;
            }
        }
        if (editMode == 4) {
            if (selectedFontId4 != fontId && editMode == 4) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                ((Button) findViewById(selectedFontId4)).setLayoutParams(layoutParams1);
                selectedFontId4 = fontId;
            }
        }
        if (editMode == 5) {
            if (selectedFontId5 != fontId && editMode == 5) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                ((Button) findViewById(selectedFontId5)).setLayoutParams(layoutParams1);
                selectedFontId5 = fontId;
            }
        }
    }


    public void saveBitmap(Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmapWithTransparent = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            // Pictures go into a "Mylax" folder at the root of external storage. If the folder
            // cannot be created, opening the stream throws FileNotFoundException, which the
            // IOException handler reports as not saved.
            File file = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Mylax");
            if (!file.exists()) {
                file.mkdirs();
            }
            // A millisecond timestamp keeps names unique between saves, for example laxpic plus
            // the current time in milliseconds plus ".jpg".
            String fileName = "laxpic" + System.currentTimeMillis() + ".jpg";
            savedPath =  file +"/" + fileName;
            fileOutputStream = new FileOutputStream(new File(file, fileName));
            // JPEG at quality 90. JPEG has no alpha channel, so transparent pixels do not survive.
            bitmapWithTransparent.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

            // The stream is flushed and closed here on success. The finally block closes it again,
            // which has no effect on a closed FileOutputStream but covers the case where compress
            // or flush throws.
            fileOutputStream.flush();
            fileOutputStream.close();

            Toast.makeText(ActivityFrameDecorator.this, "Image Saved: "+savedPath, Toast.LENGTH_LONG).show();
            // Asks the media scanner to index the new file so gallery apps can find it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{savedPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (IOException io_e) {
            io_e.printStackTrace();
            Toast.makeText(ActivityFrameDecorator.this, "Image not saved.", Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException io_e) {
            }
        }
    }

    /**
     * Makes the given text slot the current one: shows the text options bar, hides the other bars,
     * hides every text slot's controls and then shows the chosen slot's controls, and finally
     * hides all sticker controls. For values 1 to 5 the chosen slot is used without a null check,
     * so it must already hold a TextSlot.
     */
    public void showTextOptions(int editMode) {
        this.editMode = editMode;
        stickerBar.setVisibility(View.GONE);
        textEditOptionsBar.setVisibility(View.VISIBLE);
        borderOptionsBar.setVisibility(View.GONE);
        frameBar.setVisibility(View.GONE);

        if (textView1 != null) {
            textView1.setControlItemsHidden(true);
        }
        if (textView2 != null) {
            textView2.setControlItemsHidden(true);
        }
        if (textView3 != null) {
            textView3.setControlItemsHidden(true);
        }
        if (textView4 != null) {
            textView4.setControlItemsHidden(true);
        }
        if (textView5 != null) {
            textView5.setControlItemsHidden(true);
        }
        if (editMode == 1) {
            textView1.setControlItemsHidden(false);
        } else if (editMode == 2) {
            textView2.setControlItemsHidden(false);
        } else if (editMode == 3) {
            textView3.setControlItemsHidden(false);
        } else if (editMode == 4) {
            textView4.setControlItemsHidden(false);
        } else if (editMode == 5) {
            textView5.setControlItemsHidden(false);
        }
        if (stickerView1 != null) {
            stickerView1.setControlItemsHidden(true);
        }
        if (stickerView2 != null) {
            stickerView2.setControlItemsHidden(true);
        }
        if (stickerView3 != null) {
            stickerView3.setControlItemsHidden(true);
        }
        if (stickerView4 != null) {
            stickerView4.setControlItemsHidden(true);
        }
        if (stickerView5 != null) {
            stickerView5.setControlItemsHidden(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && requestCode == 1122) {
            // Result 1122 takes the frame id from ActivityFrames.pickedFrameId and reloads
            // the frame at screen width.
            frameId = ActivityFrames.pickedFrameId;
            // The new frame replaces the background only; the container sizes set in onCreate are
            // kept.
            frameBitmap =loadScaledFrame(frameId);
            photoView.setBackgroundDrawable(new BitmapDrawable(getResources(), frameBitmap));
        }

        if (resultCode == RESULT_OK ) {
                // Request 1111 comes from the image button. The picture path is read from the
                // static ActivityVideoGallery.recordedPath, not from the result intent.
                if(requestCode == 1111){
                    pickedPath= ActivityVideoGallery.recordedPath;
                    Uri pickedUri = Uri.fromFile(new File(pickedPath));

                    // rotation from the picture's EXIF orientation
                    ExifInterface exif = null;
                    // If the EXIF data cannot be read, exif stays null and the picture is used
                    // without rotation.
                    try {
                        exif = new ExifInterface(pickedPath);
                    } catch (IOException e) {
                    }
                    int rotation = 0;
                    if (exif != null) {
                        // Standard EXIF orientation codes: 3 is upside down (180 degrees), 6 needs
                        // 90 and 8 needs 270. Any other value, including -1 when the tag is
                        // missing, leaves rotation at 0.
                        int orientation = exif.getAttributeInt("Orientation", -1);
                        if (orientation == 3) {
                            rotation = 180;
                        } else if (orientation == 6) {
                            rotation = 90;
                        } else if (orientation == 8) {
                            rotation = 270;
                        }
                    }

                    // Loads the picture into a square of minScreenSide pixels per side, in FIT
                    // mode, with the EXIF rotation applied.
                    pickedBitmap = bitmapProcessor.loadBitmap(minScreenSide, minScreenSide, BitmapProcessor.ScaleMode.FIT, this, pickedUri, rotation);

                    // fit the picked bitmap into the frame, centered on a transparent canvas
                    float width = photoView.getWidth();
                    float height = photoView.getHeight();
                    Bitmap newBitmap = pickedBitmap;
                        // Fitting needs a laid-out photoView and a loaded picture. If either is
                        // missing, composedBitmap is the unfitted pickedBitmap, or null.
                        if (height > 0 && width > 0 && newBitmap != null) {
                            // The code first tries the width ratio and falls back to the height
                            // ratio when the result overflows. A 600x1000 picture in a 1080x1440
                            // view gives 1080x1800 with ratio 1.8, which is too tall, so ratio
                            // 1.44 gives 864x1440.
                            float tmpSizeProportion1 = width / newBitmap.getWidth();
                            float tmpSizeProportion2 = height / newBitmap.getHeight();
                            int newWidth = (int)Math.floor(newBitmap.getWidth() * tmpSizeProportion1);
                            int newHeight = (int)Math.floor(newBitmap.getHeight() * tmpSizeProportion1);
                            if ((newWidth > width) || (newHeight > height)) {
                                newWidth = (int)Math.floor(newBitmap.getWidth() * tmpSizeProportion2);
                                newHeight = (int)Math.floor(newBitmap.getHeight() * tmpSizeProportion2);
                            }
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(newBitmap, newWidth, newHeight, true);
                            // A new ARGB_8888 bitmap the size of photoView receives the scaled
                            // picture, so the area the picture does not cover stays transparent.
                            newBitmap = Bitmap.createBitmap((int) width, (int)height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(newBitmap);
                            Paint paint = new Paint();
                            paint.setColor(Color.TRANSPARENT);
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(0, 0, canvas.getWidth(),
                                    canvas.getHeight(), paint);
                            float x = 0;
                            float y = 0;
                            float sizeProportion = (float) newWidth / (float) newHeight;
                            float w= width / height;
                            // Centring: a picture wider in proportion than the view is centred
                            // vertically, otherwise horizontally. For 864x1440 in 1080x1440, 0.6
                            // is below 0.75, so x = (1080 - 864) / 2 = 108 and y = 0.
                            if (sizeProportion >= w) {
                                x = 0;
                                y = (height - (float) newHeight) / 2;
                            } else {
                                x = (width - (float) newWidth) / 2;
                                y = 0;
                            }
                            canvas.drawBitmap(scaledBitmap, x, y, null);
                        }
                        // The transform matrix is not reset, so once the view has been touched a
                        // new picture appears with the current pan, zoom and rotation.
                        composedBitmap = newBitmap;
                        mainImageView.setImageBitmap(composedBitmap);
                }
        }
    }


    /**
     * Maps the pressed button's id to one of the loaded typefaces, applies it to the slot named by
     * editMode through applyFont, then moves the highlight with highlightFontButton. Ids not
     * listed return without any change.
     */
    public void setFontFace(View v) {
        int id = 0;
        switch (v.getId()) {
            case R.id.fontBtn1:
                applyFont(avantiFont, editMode);
                id = R.id.fontBtn1;
                break;
            case R.id.fontBtn2:
                applyFont(chewyFont, editMode);
                id = R.id.fontBtn2;
                break;
            case R.id.fontBtn3:
                applyFont(comfortaaFont, editMode);
                id = R.id.fontBtn3;
                break;
            case R.id.fontBtn4:
                applyFont(cormorantFont, editMode);
                id = R.id.fontBtn4;
                break;
            case R.id.fontBtn5:
                applyFont(courgetteFont, editMode);
                id = R.id.fontBtn5;
                break;
            case R.id.fontBtn6:
                applyFont(dancingScriptFont, editMode);
                id = R.id.fontBtn6;
                break;
            case R.id.fontBtn7:
                applyFont(didactFont, editMode);
                id = R.id.fontBtn7;
                break;
            case R.id.fontBtn8:
                applyFont(josefinFont, editMode);
                id = R.id.fontBtn8;
                break;
            case R.id.fontBtn9:
                applyFont(timesFont, editMode);
                id = R.id.fontBtn9;
                break;
            case R.id.fontBtn10:
                applyFont(openSansFont, editMode);
                id = R.id.fontBtn10;
                break;
            case R.id.fontBtn11:
                applyFont(shadowsFont, editMode);
                id = R.id.fontBtn11;
                break;
            case R.id.fontBtn12:
                applyFont(orbitronFont, editMode);
                id = R.id.fontBtn12;
                break;
            case R.id.fontBtn13:
                applyFont(pacificoFont, editMode);
                id = R.id.fontBtn13;
                break;
            case R.id.fontBtn14:
                applyFont(permanentMarkerFont, editMode);
                id = R.id.fontBtn14;
                break;
            case R.id.fontBtn15:
                applyFont(quicksandFont, editMode);
                id = R.id.fontBtn15;
                break;

            default:
                return;
        }
        highlightFontButton(id, editMode);
    }

    /**
     * Hides the controls of every sticker slot, then shows those of the chosen slot if it exists.
     * It also hides the text, border and frame bars and the controls of every text slot, but
     * leaves the sticker bar as it is.
     */
    public void showStickerControls(int editMode) {

        if (stickerView1 != null) {
            stickerView1.setControlItemsHidden(true);
        }
        if (stickerView2 != null) {
            stickerView2.setControlItemsHidden(true);
        }
        if (stickerView3 != null) {
            stickerView3.setControlItemsHidden(true);
        }
        if (stickerView4 != null) {
            stickerView4.setControlItemsHidden(true);
        }
        if (stickerView5 != null) {
            stickerView5.setControlItemsHidden(true);
        }
        if (editMode == 1) {
            if (stickerView1 != null) {
                stickerView1.setControlItemsHidden(false);
            }
        } else if (editMode == 2) {
            if (stickerView2 != null) {
                stickerView2.setControlItemsHidden(false);
            }
        } else if (editMode == 3) {
            if (stickerView3 != null) {
                stickerView3.setControlItemsHidden(false);
            }
        } else if (editMode == 4) {
            if (stickerView4 != null) {
                stickerView4.setControlItemsHidden(false);
            }
        } else if (editMode == 5) {
            if (stickerView5 != null) {
                stickerView5.setControlItemsHidden(false);
            }
        }
        textEditOptionsBar.setVisibility(View.GONE);
        borderOptionsBar.setVisibility(View.GONE);
        frameBar.setVisibility(View.GONE);

        if (textContainer.getChildCount() > 0) {
            if (textView1 != null) {
                textView1.setControlItemsHidden(true);
            }
            if (textView2 != null) {
                textView2.setControlItemsHidden(true);
            }
            if (textView3 != null) {
                textView3.setControlItemsHidden(true);
            }
            if (textView4 != null) {
                textView4.setControlItemsHidden(true);
            }
            if (textView5 != null) {
                textView5.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Frees a sticker slot so addSticker can reuse it, and hides the sticker bar. Only the field
     * is cleared; stickerContainer is not touched here.
     */
    public void clearStickerView(int editMode) {
        if (editMode == 1) {
            stickerView1 = null;
        } else if (editMode == 2) {
            stickerView2 = null;
        } else if (editMode == 3) {
            stickerView3 = null;
        } else if (editMode == 4) {
            stickerView4 = null;
        } else if (editMode == 5) {
            stickerView5 = null;
        }
        stickerBar.setVisibility(View.GONE);
    }

    /**
     * Frees a text slot so showTextDialog can reuse it, and hides the text options bar. Only the
     * field is cleared; textContainer is not touched here.
     */
    public void clearTextView(int editMode) {
        if (editMode == 1) {
            textView1 = null;
        } else if (editMode == 2) {
            textView2 = null;
        } else if (editMode == 3) {
            textView3 = null;
        } else if (editMode == 4) {
            textView4 = null;
        } else if (editMode == 5) {
            textView5 = null;
        }
        textEditOptionsBar.setVisibility(View.GONE);
    }

    /**
     * Puts selectedStickerRes into the lowest free slot, creating the ImageSlot with that slot
     * number and adding it to stickerContainer, then shows its controls. With slots 1 and 3 in
     * use, the new sticker takes slot 2. With all five in use, it only shows a toast.
     */
    public void addSticker() {
        int editMode;
        if (stickerView1 == null) {
            editMode = 1;
            stickerView1 = new ImageSlot(this,1);
            stickerView1.setImageResource(selectedStickerRes);
            stickerContainer.addView(stickerView1);
        } else {
            if (stickerView2 == null) {
                editMode = 2;
                stickerView2 = new ImageSlot(this,2);
                stickerView2.setImageResource(selectedStickerRes);
                stickerContainer.addView(stickerView2);
            } else {
                if (stickerView3 == null) {
                    editMode = 3;
                    stickerView3 = new ImageSlot(this,3);
                    stickerView3.setImageResource(selectedStickerRes);
                    stickerContainer.addView(stickerView3);
                } else {
                    if (stickerView4 == null) {
                        editMode = 4;
                        stickerView4 = new ImageSlot(this,4);
                        stickerView4.setImageResource(selectedStickerRes);
                        stickerContainer.addView(stickerView4);
                    } else {
                        if (stickerView5 == null) {
                            editMode = 5;
                            stickerView5 = new ImageSlot(this,5);
                            stickerView5.setImageResource(selectedStickerRes);
                            stickerContainer.addView(stickerView5);
                        } else {
                            Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 sticker", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }
        }
        showStickerControls(editMode);
    }

    /**
     * Finds the toolbar buttons, gives each the press tint from buttonEffect, and sets their click
     * handlers. Most handlers hide the option bars other than their own, so at most one bar is
     * open at a time.
     */
    public void bindControls() {
        borderButtonLayout = (LinearLayout) findViewById(R.id.llBtnBorder);
        buttonEffect(borderButtonLayout);
        borderDecButton = (Button) findViewById(R.id.btnBorderSizeDec);
        buttonEffect(borderDecButton);
        borderIncButton = (Button) findViewById(R.id.btnBorderSizeInc);
        buttonEffect(borderIncButton);
        borderSizeText = (TextView) findViewById(R.id.borderSizeTxt);
        // The size label starts at the current borderSize, which onCreate has set to 0.
        borderSizeText.setText("" + borderSize);
        imageButton = (LinearLayout) findViewById(R.id.llBtnImage);
        buttonEffect(imageButton);
        photoFrameButton = (LinearLayout) findViewById(R.id.llBtnPhotoFrame);
        buttonEffect(photoFrameButton);
        flipButton = (LinearLayout) findViewById(R.id.llBtnFlip);
        buttonEffect(flipButton);
        stickersButton = (LinearLayout) findViewById(R.id.llBtnStickers);
        buttonEffect(stickersButton);
        textButton = (LinearLayout) findViewById(R.id.llBtnText);
        buttonEffect(textButton);
        saveButton = (LinearLayout) findViewById(R.id.llBtnSave);
        buttonEffect(saveButton);
        borderButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.VISIBLE);
            }
        });
        borderDecButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decrease stops at 0. The margin is rebuilt from the inner layout's current
                // params, and the new RelativeLayout.LayoutParams keep only its width, height and
                // margins.
                borderSize = (borderSize > 0 ? borderSize - 1 : borderSize);
                borderSizeText.setText("" + borderSize);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(editingInnerLayout.getLayoutParams());
                marginLayoutParams.setMargins(borderSize, borderSize, borderSize, borderSize);
                editingInnerLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
            }
        });
        borderIncButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Increase stops at 25 pixels; the margin is rebuilt the same way as for the
                // decrease button.
                borderSize = (borderSize < 25 ? borderSize + 1 : borderSize);
                borderSizeText.setText("" + borderSize);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(editingInnerLayout.getLayoutParams());
                marginLayoutParams.setMargins(borderSize, borderSize, borderSize, borderSize);
                editingInnerLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Opens the picture picker; its answer arrives in onActivityResult as request
                // 1111.
                Intent intent = new Intent(ActivityFrameDecorator.this , ActivityVideoGallery.class);
                startActivityForResult(intent, 1111);
                frameBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);
            }
        });
        photoFrameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBar.setVisibility(View.VISIBLE);
                stickerBar.setVisibility(View.GONE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);
                // The frame list is rebuilt each time the bar opens, so it reflects the current
                // frameId.
                loadFrames();
            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);
                showFlipDialog();
            }
        });
        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker area is sized to photoView's current pixel size each time, so
                // stickers cover the frame area.
                stickerLayoutParams = stickerContainer.getLayoutParams();
                stickerLayoutParams.width = photoView.getWidth();
                stickerLayoutParams.height = photoView.getHeight();
                stickerContainer.setLayoutParams(stickerLayoutParams);

                stickerBar.setVisibility(View.VISIBLE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);
                frameBar.setVisibility(View.GONE);
                if (textContainer.getChildCount() > 0) {
                    if (textView1 != null) {
                        textView1.setControlItemsHidden(true);
                    }
                    if (textView2 != null) {
                        textView2.setControlItemsHidden(true);
                    }
                    if (textView3 != null) {
                        textView3.setControlItemsHidden(true);
                    }
                    if (textView4 != null) {
                        textView4.setControlItemsHidden(true);
                    }
                    if (textView5 != null) {
                        textView5.setControlItemsHidden(true);
                    }
                }
                // The sticker list is rebuilt each time the bar opens.
                loadStickers();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text area is sized to photoView in the same way before a text item is added.
                textLayoutParams = textContainer.getLayoutParams();
                textLayoutParams.width = photoView.getWidth();
                textLayoutParams.height = photoView.getHeight();
                textContainer.setLayoutParams(textLayoutParams);
                frameBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);

                textEditOptionsBar.setVisibility(View.VISIBLE);
                if (stickerContainer.getChildCount() > 0) {
                    if (stickerView1 != null) {
                        stickerView1.setControlItemsHidden(true);
                    }
                    if (stickerView2 != null) {
                        stickerView2.setControlItemsHidden(true);
                    }
                    if (stickerView3 != null) {
                        stickerView3.setControlItemsHidden(true);
                    }
                    if (stickerView4 != null) {
                        stickerView4.setControlItemsHidden(true);
                    }
                    if (stickerView5 != null) {
                        stickerView5.setControlItemsHidden(true);
                    }
                }

                // The input dialog opens only while at least one of the five text slots is free.
                if (textView1 == null || textView2 == null || textView3 == null || textView4 == null || textView5 == null) {
                    showTextDialog();
                } else {
                    Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 Text", Toast.LENGTH_LONG).show();
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The banner is hidden while saving. It is shown again only under the same
                // online check used in onCreate.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                frameBar.setVisibility(View.GONE);
                stickerBar.setVisibility(View.GONE);
                textEditOptionsBar.setVisibility(View.GONE);
                borderOptionsBar.setVisibility(View.GONE);

                if (stickerContainer.getChildCount() > 0) {
                    if (stickerView1 != null) {
                        stickerView1.setControlItemsHidden(true);
                    }
                    if (stickerView2 != null) {
                        stickerView2.setControlItemsHidden(true);
                    }
                    if (stickerView3 != null) {
                        stickerView3.setControlItemsHidden(true);
                    }
                    if (stickerView4 != null) {
                        stickerView4.setControlItemsHidden(true);
                    }
                    if (stickerView5 != null) {
                        stickerView5.setControlItemsHidden(true);
                    }
                }

                if (textContainer.getChildCount() > 0) {
                    if (textView1 != null) {
                        textView1.setControlItemsHidden(true);
                    }
                    if (textView2 != null) {
                        textView2.setControlItemsHidden(true);
                    }
                    if (textView3 != null) {
                        textView3.setControlItemsHidden(true);
                    }
                    if (textView4 != null) {
                        textView4.setControlItemsHidden(true);
                    }
                    if (textView5 != null) {
                        textView5.setControlItemsHidden(true);
                    }
                }

                // The drawing cache gives a bitmap of editingLayout with the frame, picture,
                // stickers and text together.
                editingLayout.setDrawingCacheEnabled(true);
                savedBitmap = editingLayout.getDrawingCache();

                try {
                    // The cache bitmap belongs to the view and is released when caching is turned
                    // off below, so a copy is taken. If copying throws, the fallback scales the
                    // capture at the same size and copies it as mutable.
                    savedBitmap = savedBitmap.copy(savedBitmap.getConfig(), savedBitmap.isMutable());
                } catch (Exception e) {
                    System.gc();
                    savedBitmap = bitmapProcessor.scaleBitmap(savedBitmap, savedBitmap.getWidth(), savedBitmap.getHeight(), BitmapProcessor.ScaleMode.FIT);
                    savedBitmap = savedBitmap.copy(savedBitmap.getConfig(), true);
                    System.gc();
                }
                try {

                    // Any exception from saving is caught so the drawing cache is always
                    // disabled again and the ad state restored; the user is told it failed.
                    saveBitmap(savedBitmap);
                } catch (Exception e) {
                    Toast.makeText(ActivityFrameDecorator.this, "Image not saved.", Toast.LENGTH_LONG).show();
                }
                // Caching is turned off after every save attempt so later frames are not drawn
                // from a stale cache.
                editingLayout.setDrawingCacheEnabled(false);
                if(NetworkUtils.isOnline(ActivityFrameDecorator.this)){
                    adView.setVisibility(View.VISIBLE);
                }

            }
        });
        frameList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                // Logs each frame tap under a fixed tag.
                Log.e("hiiiiiiii", "list clickkkkk");
                selectedFrameIndex= position;
                // When settingsStore.isLocked(position) returns true, the unlock dialog is shown
                // and the current frame is kept. Otherwise the frame at that position is loaded.
                if(settingsStore.isLocked(position)){
                    showUnlockDialog();
                }else{

                    // A free frame replaces the background and the list is rebuilt with the new
                    // frameId passed to FrameAdapter.
                    frameId = frameIds.get(position);
                    frameBitmap = loadScaledFrame(frameId);
                    photoView.setBackgroundDrawable(new BitmapDrawable(getResources(), frameBitmap));
                    loadFrames();
                }
            }
        });
        stickerList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                // stickerIds is null until loadStickers first runs. The tapped thumbnail is mapped
                // to its full sticker and placed in the next free slot.
                if (stickerIds != null) {
                    selectedStickerRes = thumbToSticker(stickerIds.get(position));
                    addSticker();
                }
            }
        });
    }

    /**
     * The argument is a thumbnail drawable id from stickerIds, not a list position. Each thumbnail
     * maps to the sticker with the same number, and an unknown id falls back to the first sticker.
     */
    public int thumbToSticker(int thumbIndex) {
        switch (thumbIndex){
            case R.drawable.thumb_s1: return R.drawable.s1;
            case R.drawable.thumb_s2: return R.drawable.s2;
            case R.drawable.thumb_s3: return R.drawable.s3;
            case R.drawable.thumb_s4: return R.drawable.s4;
            case R.drawable.thumb_s5: return R.drawable.s5;
            case R.drawable.thumb_s6: return R.drawable.s6;
            case R.drawable.thumb_s7: return R.drawable.s7;
            case R.drawable.thumb_s8: return R.drawable.s8;
            case R.drawable.thumb_s9: return R.drawable.s9;
            case R.drawable.thumb_s10: return R.drawable.s10;
            case R.drawable.thumb_s11: return R.drawable.s11;
            case R.drawable.thumb_s12: return R.drawable.s12;
            case R.drawable.thumb_s13: return R.drawable.s13;
            case R.drawable.thumb_s14: return R.drawable.s14;
            case R.drawable.thumb_s15: return R.drawable.s15;
            case R.drawable.thumb_s16: return R.drawable.s16;
            case R.drawable.thumb_s17: return R.drawable.s17;
            case R.drawable.thumb_s18: return R.drawable.s18;
            case R.drawable.thumb_s19: return R.drawable.s19;
            case R.drawable.thumb_s20: return R.drawable.s20;
            case R.drawable.thumb_s21: return R.drawable.s21;
            case R.drawable.thumb_s22: return R.drawable.s22;
            case R.drawable.thumb_s23: return R.drawable.s23;
            case R.drawable.thumb_s24: return R.drawable.s24;
            case R.drawable.thumb_s25: return R.drawable.s25;
            case R.drawable.thumb_s26: return R.drawable.s26;
            case R.drawable.thumb_s27: return R.drawable.s27;
            case R.drawable.thumb_s28: return R.drawable.s28;
            case R.drawable.thumb_s29: return R.drawable.s29;
            case R.drawable.thumb_s30: return R.drawable.s30;
            case R.drawable.thumb_s31: return R.drawable.s31;
            case R.drawable.thumb_s32: return R.drawable.s32;
            case R.drawable.thumb_s33: return R.drawable.s33;
            case R.drawable.thumb_s34: return R.drawable.s34;
            case R.drawable.thumb_s35: return R.drawable.s35;
            default: return R.drawable.s1;
        }
    }

    public void showFlipDialog() {

        Dialog dialog = new Dialog(this);
        dialog.getWindow();
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog fills the screen, is centred, and closes on an outside touch or the back key.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.flip_options);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        flipHorizontalButton = (Button) dialog.findViewById(R.id.flipHorizontal);
        flipVerticalButton = (Button) dialog.findViewById(R.id.flipVertical);
        buttonEffect(flipHorizontalButton);
        buttonEffect(flipVerticalButton);
        // The horizontal button passes type 2 (mirror) and the vertical one passes type 1 (upside
        // down). Each flip makes a new bitmap and sets it on mainImageView, whose transform matrix
        // is left unchanged. With no picture loaded the dialog just closes.
        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (composedBitmap != null) {
                    composedBitmap = flipBitmap(composedBitmap, 2);
                    mainImageView.setImageBitmap(composedBitmap);
                }
                dialog.dismiss();
            }
        });
        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (composedBitmap != null) {
                    composedBitmap = flipBitmap(composedBitmap, 1);
                    mainImageView.setImageBitmap(composedBitmap);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists the 35 sticker thumbnails in a fixed order, which is also the order of list positions,
     * and puts a new adapter on the sticker list.
     */
    public void loadStickers() {
        stickerAdapter = null;
        stickerIds = null;
        stickerIds = new ArrayList<>();
        stickerIds.clear();

        stickerIds.add(R.drawable.thumb_s1);
        stickerIds.add(R.drawable.thumb_s2);
        stickerIds.add(R.drawable.thumb_s3);
        stickerIds.add(R.drawable.thumb_s4);
        stickerIds.add(R.drawable.thumb_s5);
        stickerIds.add(R.drawable.thumb_s6);
        stickerIds.add(R.drawable.thumb_s7);
        stickerIds.add(R.drawable.thumb_s8);
        stickerIds.add(R.drawable.thumb_s9);
        stickerIds.add(R.drawable.thumb_s10);
        stickerIds.add(R.drawable.thumb_s11);
        stickerIds.add(R.drawable.thumb_s12);
        stickerIds.add(R.drawable.thumb_s13);
        stickerIds.add(R.drawable.thumb_s14);
        stickerIds.add(R.drawable.thumb_s15);
        stickerIds.add(R.drawable.thumb_s16);
        stickerIds.add(R.drawable.thumb_s17);
        stickerIds.add(R.drawable.thumb_s18);
        stickerIds.add(R.drawable.thumb_s19);
        stickerIds.add(R.drawable.thumb_s20);
        stickerIds.add(R.drawable.thumb_s21);
        stickerIds.add(R.drawable.thumb_s22);
        stickerIds.add(R.drawable.thumb_s23);
        stickerIds.add(R.drawable.thumb_s24);
        stickerIds.add(R.drawable.thumb_s25);
        stickerIds.add(R.drawable.thumb_s26);
        stickerIds.add(R.drawable.thumb_s27);
        stickerIds.add(R.drawable.thumb_s28);
        stickerIds.add(R.drawable.thumb_s29);
        stickerIds.add(R.drawable.thumb_s30);
        stickerIds.add(R.drawable.thumb_s31);
        stickerIds.add(R.drawable.thumb_s32);
        stickerIds.add(R.drawable.thumb_s33);
        stickerIds.add(R.drawable.thumb_s34);
        stickerIds.add(R.drawable.thumb_s35);

        stickerAdapter = new StickerAdapter(ActivityFrameDecorator.this, 0,
                stickerIds);
        stickerList.setAdapter(stickerAdapter);
    }

    /**
     * Lists the 16 frames and puts a new FrameAdapter on the frame list, passing the current
     * frameId.
     */
    public void loadFrames() {
        frameAdapter = null;
        frameIds = null;
        frameIds = new ArrayList<>();
        frameIds.clear();
        // A position in this list is both the index used to pick a frame and the index passed to
        // settingsStore.isLocked.
        frameIds.add(R.drawable.frm_bday01);
        frameIds.add(R.drawable.frm_bday02);
        frameIds.add(R.drawable.frm_bday03);
        frameIds.add(R.drawable.frm_bday04);
        frameIds.add(R.drawable.frm_bday05);
        frameIds.add(R.drawable.frm_bday06);
        frameIds.add(R.drawable.frm_bday07);
        frameIds.add(R.drawable.frm_bday08);
        frameIds.add(R.drawable.frm_bday09);
        frameIds.add(R.drawable.frm_bday10);
        frameIds.add(R.drawable.frm_bday11);
        frameIds.add(R.drawable.frm_bday12);
        frameIds.add(R.drawable.frm_bday13);
        frameIds.add(R.drawable.frm_bday14);
        frameIds.add(R.drawable.frm_bday15);
        frameIds.add(R.drawable.frm_bday16);


        // The current frameId goes to the adapter together with the list.
        frameAdapter = new FrameAdapter(ActivityFrameDecorator.this, 0,
                frameIds, frameId);
        frameList.setAdapter(frameAdapter);

    }
    /**
     * Opens a text input dialog that the back key and outside touches cannot close. Cancel hides
     * the text bar and closes it; OK with blank or whitespace-only input does nothing and leaves
     * it open.
     */
    public void showTextDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_text_input);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        final EditText text = (EditText) dialog.findViewById(R.id.edTxtInput);
        Button okButton = (Button) dialog.findViewById(R.id.btnAddTxtOk);
        ((Button) dialog.findViewById(R.id.btnAddTxtCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEditOptionsBar.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes into the lowest free text slot. The new TextSlot gets that
                // slot number and is added to textContainer.
                if (text.getText().toString().trim().length() > 0) {
                    int editMode;

                    if (textView1 == null) {
                        editMode = 1;
                        textView1 = new TextSlot(ActivityFrameDecorator.this,1);
                        textView1.setText(text.getText().toString().trim());
                        textContainer.addView(textView1);
                    } else if (textView2 == null) {
                        editMode = 2;
                        textView2 = new TextSlot(ActivityFrameDecorator.this,2);
                        textView2.setText(text.getText().toString().trim());
                        textContainer.addView(textView2);
                    } else if (textView3 == null) {
                        editMode = 3;
                        textView3 = new TextSlot(ActivityFrameDecorator.this,3);
                        textView3.setText(text.getText().toString().trim());
                        textContainer.addView(textView3);
                    } else if (textView4 == null) {
                        editMode = 4;
                        textView4 = new TextSlot(ActivityFrameDecorator.this,4);
                        textView4.setText(text.getText().toString().trim());
                        textContainer.addView(textView4);
                    } else if (textView5 == null) {
                        editMode = 5;
                        textView5 = new TextSlot(ActivityFrameDecorator.this,5);
                        textView5.setText(text.getText().toString().trim());
                        textContainer.addView(textView5);
                    } else {
                        Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 text", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        return;
                    }
                    // The new slot becomes current: its controls show, and the first font button
                    // is highlighted for it.
                    showTextOptions(editMode);
                    highlightFontButton(R.id.fontBtn1, editMode);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sets the typeface on the slot named by editMode; any other value does nothing. Slots 1 to 5
     * are used without a null check, so the slot must exist.
     */
    public final void applyFont(Typeface typeface, int editMode) {
        if (editMode == 1) {
            textView1.setTextFont(typeface);
        } else if (editMode == 2) {
            textView2.setTextFont(typeface);
        } else if (editMode == 3) {
            textView3.setTextFont(typeface);
        } else if (editMode == 4) {
            textView4.setTextFont(typeface);
        } else if (editMode == 5) {
            textView5.setTextFont(typeface);
        }
    }

    /**
     * Requests a rewarded ad for the unit id in the admob_rewarded_video string, only when none is
     * already loaded.
     */
    public void loadRewardedAd(){
        if(!rewardedVideoAd.isLoaded()){
            rewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the rewarded ad if one has loaded; otherwise it does nothing.
     */
    public void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from destroying the banner is ignored, so super.onDestroy still runs.
        try {
            if (adView != null) {
                adView.destroy();
            }

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Offers to unlock a locked frame. The dialog cannot be closed with back or an outside touch,
     * and Cancel closes it with no other change. The frame itself is not applied here.
     */
    public void showUnlockDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_unlock_frame);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Button okButton = (Button) dialog.findViewById(R.id.btnAddTxtOk);
        ((Button) dialog.findViewById(R.id.btnAddTxtCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // When online, OK resets rewardState, shows the wait dialog and requests a rewarded
               // ad. When offline it shows a toast. The unlock dialog closes in both cases.
               rewardState = 0;

                if(NetworkUtils.isOnline(ActivityFrameDecorator.this)){
                    progressDialog = new ProgressDialog(ActivityFrameDecorator.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    loadRewardedAd();
                }else {
                    Toast.makeText(ActivityFrameDecorator.this, "Internet is not available", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Finds the 15 font buttons and loads one typeface from the assets folder for each. Button N
     * shows typeface N, the same pairing setFontFace uses. createFromAsset throws if a font file
     * is missing, which would stop onCreate.
     */
    public void loadFonts() {
        fontButton1 = (Button) findViewById(R.id.fontBtn1);
        fontButton2 = (Button) findViewById(R.id.fontBtn2);
        fontButton3 = (Button) findViewById(R.id.fontBtn3);
        fontButton4 = (Button) findViewById(R.id.fontBtn4);
        fontButton5 = (Button) findViewById(R.id.fontBtn5);
        fontButton6 = (Button) findViewById(R.id.fontBtn6);
        fontButton7 = (Button) findViewById(R.id.fontBtn7);
        fontButton8 = (Button) findViewById(R.id.fontBtn8);
        fontButton9 = (Button) findViewById(R.id.fontBtn9);
        fontButton10 = (Button) findViewById(R.id.fontBtn10);
        fontButton11 = (Button) findViewById(R.id.fontBtn11);
        fontButton12 = (Button) findViewById(R.id.fontBtn12);
        fontButton13 = (Button) findViewById(R.id.fontBtn13);
        fontButton14 = (Button) findViewById(R.id.fontBtn14);
        fontButton15 = (Button) findViewById(R.id.fontBtn15);

        avantiFont = Typeface.createFromAsset(getAssets(), "fonts/Avanti.ttf");
        chewyFont = Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf");
        comfortaaFont = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf");
        cormorantFont = Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf");
        courgetteFont = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        dancingScriptFont = Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf");
        didactFont = Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf");
        josefinFont = Typeface.createFromAsset(getAssets(), "fonts/JosefinSans_Regular.ttf");
        timesFont = Typeface.createFromAsset(getAssets(), "fonts/times_roman.ttf");
        openSansFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        shadowsFont = Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf");
        orbitronFont = Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf");
        pacificoFont = Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf");
        permanentMarkerFont = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
        quicksandFont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf");

        fontButton1.setTypeface(avantiFont);
        fontButton2.setTypeface(chewyFont);
        fontButton3.setTypeface(comfortaaFont);
        fontButton4.setTypeface(cormorantFont);
        fontButton5.setTypeface(courgetteFont);
        fontButton6.setTypeface(dancingScriptFont);
        fontButton7.setTypeface(didactFont);
        fontButton8.setTypeface(josefinFont);
        fontButton9.setTypeface(timesFont);
        fontButton10.setTypeface(openSansFont);
        fontButton11.setTypeface(shadowsFont);
        fontButton12.setTypeface(orbitronFont);
        fontButton13.setTypeface(pacificoFont);
        fontButton14.setTypeface(permanentMarkerFont);
        fontButton15.setTypeface(quicksandFont);
    }


}
