package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.ActorScaling;

/**
 * Lays out text segments and images in one row, with image i following segment i. The layout is
 * rebuilt from the size passed to c.
 */
public class LabeledTextRow extends com.badlogic.gdx.f.a.b.f {
    private final float padding;
    private final com.badlogic.gdx.f.a.b.c_2.a_2 font;
    private final com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b.b_2> images;
    private final String separator = "-i-";
    public float fontScale = 1.0f;
    public int alignment = 1;
    private com.badlogic.gdx.utils.a_2<ShadowLabel> labels;

    public LabeledTextRow(String content, com.badlogic.gdx.f.a.b.c_2.a_2 font, com.badlogic.gdx.f.a.b.b_2... images) {
        this.padding = ConstantHolder.ScreenSize.scale * 2f;
        this.font = font;
        this.images = new com.badlogic.gdx.utils.a_2<>(images);
        final String[] splitContent = content.split(separator);
        float weightsum = 0;
        // Each segment's share of the text width is its length over the total length. For
        // "Hi-i-World" that gives 2/7 and 5/7. If every segment is empty, the weights become 0/0,
        // which is NaN.
        for (String ss : splitContent) weightsum += ss.length();

        labels = new com.badlogic.gdx.utils.a_2<>(splitContent.length);
        for (String ss : splitContent) {
            ShadowLabel label = new ShadowLabel(ss, this.font);
            label.s_2 = (ss.length() / weightsum); //inLabel weight
            labels.a(label);
        }
    }

    public LabeledTextRow(String content, com.badlogic.gdx.f.a.b.b_2... images) {
        this(content, FontAsset.ROUNDS.createDefaultStyle(), images);
    }


    @Override
    public final void c(float width, float height) {
        super.c(width, height);

        //scale content to height
        float contentWidth = 0;

        for (com.badlogic.gdx.f.a.b.b_2 image : images) {
            float labelHeight = height;
            // The user object is cast to Float. A null user object means the image takes the full
            // height.
            labelHeight *= image.s_2 != null ? (float) image.s_2 : 1f; //user object holds the height factor of the image
            ActorScaling.fitToBounds(image, width, labelHeight);
            // Each image uses its own width plus padding on both sides. Only the width that
            // remains goes to text.
            contentWidth += image.k_3 + padding * 2;
        }


        //set maxWidthBoundaries for textLabels by remaining Width
        float realTextWidth = width - contentWidth;

        //scale and autosize textLabels
        float lowestTextHeight = 0;
        for (ShadowLabel label : labels) {
            label.c(realTextWidth * (float) label.s_2, height);
            label.fitTextInBounds(fontScale, false, false);
            // A zero is treated as unset. This keeps the smallest nonzero w, which the second pass
            // applies to every label so they match.
            if (lowestTextHeight == 0 || label.w < lowestTextHeight) lowestTextHeight = label.w;
        }

        //use lowestHeight to justify Labels
        for (ShadowLabel label : labels) {
            label.fitTextInBounds(lowestTextHeight, false, false);
            label.e(label.r_());
            label.c(1);
        }

        //align Content to Baseline
        com.badlogic.gdx.f.a.b.f row = new com.badlogic.gdx.f.a.b.f();
        float xPosition = 0;
        // Despite the name, this takes the larger count, so every label and every image is placed.
        int shortest = Math.max(labels.b, images.b);

        for (int i = 0; i < shortest; i++) {
            if (i < labels.b) {
                ShadowLabel curlabel = labels.a(i);
                curlabel.a(xPosition, height / 2 - curlabel.l_2 / 2);
                row.b(curlabel);

                //have to wait for scaling
                xPosition += curlabel.k_3;
            }
            if (i < images.b) {
                com.badlogic.gdx.f.a.b.b_2 curimg = images.a(i);
                curimg.a(padding + xPosition, height / 2 - curimg.l_2 / 2);

                row.b(curimg);

                xPosition += padding * 2 + curimg.k_3;
            }
        }
        row.c(xPosition,height);

        //adjust alignment (0x10 = right, 8 = left)
        if ((alignment & 0x10) != 0) row.b(width - row.k_3);
        else if ((alignment & 8) != 0) row.b(0);
        else row.b(width / 2 - row.k_3 / 2);

        this.b(row);
    }

}
