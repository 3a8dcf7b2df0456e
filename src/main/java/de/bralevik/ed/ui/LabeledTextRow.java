/*
 * Builds one row of text pieces and images: the content is cut at each "-i-" marker, and image i
 * follows text piece i. Each label stores its share of all characters as its user object, and
 * setSize uses that share as the label's width weight. setSize fits the images to the height and
 * divides the rest of the width among the labels. It then refits all labels to the smallest font
 * scale found and places everything left to right, vertically centered, in a new inner table
 * aligned by the alignment bits.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.ActorScaling;

public class LabeledTextRow extends com.badlogic.gdx.scenes.scene2d.ui.Table {
    private final float padding;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle font;
    private final com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Image> images;
    private final String separator = "-i-";
    public float fontScale = 1.0f;
    public int alignment = 1;
    private com.badlogic.gdx.utils.Array<ShadowLabel> labels;

    public LabeledTextRow(String content, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle font, com.badlogic.gdx.scenes.scene2d.ui.Image... images) {
        this.padding = ConstantHolder.ScreenSize.scale * 2f;
        this.font = font;
        this.images = new com.badlogic.gdx.utils.Array<>(images);
        final String[] splitContent = content.split(separator);
        float weightsum = 0;
        for (String ss : splitContent) weightsum += ss.length();

        labels = new com.badlogic.gdx.utils.Array<>(splitContent.length);
        for (String ss : splitContent) {
            ShadowLabel label = new ShadowLabel(ss, this.font);
            // For "ab-i-cdef" the pieces are "ab" and "cdef", weightsum is 6, and the weights are
            // 1/3 and 2/3.
            label.setUserObject((ss.length() / weightsum)); //inLabel weight
            labels.add(label);
        }
    }

    public LabeledTextRow(String content, com.badlogic.gdx.scenes.scene2d.ui.Image... images) {
        this(content, FontAsset.ROUNDS.createDefaultStyle(), images);
    }


    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);

        //scale content to height
        float contentWidth = 0;

        for (com.badlogic.gdx.scenes.scene2d.ui.Image image : images) {
            float labelHeight = height;
            labelHeight *= image.getUserObject() != null ? (float) image.getUserObject() : 1f; //user object holds the height factor of the image
            ActorScaling.fitToBounds(image, width, labelHeight);
            // Each image adds padding on both sides, so width 600, one image 100 wide and padding
            // 5 leave 490 for text, about 163 and 327 for the weights above.
            contentWidth += image.getWidth() + padding * 2;
        }


        //set maxWidthBoundaries for textLabels by remaining Width
        float realTextWidth = width - contentWidth;

        //scale and autosize textLabels
        float lowestTextHeight = 0;
        for (ShadowLabel label : labels) {
            label.setSize(realTextWidth * (float) label.getUserObject(), height);
            label.fitTextInBounds(fontScale, false, false);
            // Zero means not set yet, so the first label sets it and later ones can only lower it.
            if (lowestTextHeight == 0 || label.getFontScaleY() < lowestTextHeight) lowestTextHeight = label.getFontScaleY();
        }

        //use lowestHeight to justify Labels
        for (ShadowLabel label : labels) {
            // The smallest scale gives every piece one text size before each label shrinks to its
            // preferred width.
            label.fitTextInBounds(lowestTextHeight, false, false);
            label.setWidth(label.getPrefWidth());
            label.setAlignment(1);
        }

        //align Content to Baseline
        com.badlogic.gdx.scenes.scene2d.ui.Table row = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        float xPosition = 0;
        int shortest = Math.max(labels.size, images.size);

        for (int i = 0; i < shortest; i++) {
            if (i < labels.size) {
                ShadowLabel curlabel = labels.get(i);
                curlabel.setPosition(xPosition, height / 2 - curlabel.getHeight() / 2);
                row.addActor(curlabel);

                //have to wait for scaling
                xPosition += curlabel.getWidth();
            }
            if (i < images.size) {
                com.badlogic.gdx.scenes.scene2d.ui.Image curimg = images.get(i);
                // Label widths 80 and 120, an image 100 wide and padding 5 put the image at 85,
                // the second label at 190 and the row end at 310.
                curimg.setPosition(padding + xPosition, height / 2 - curimg.getHeight() / 2);

                row.addActor(curimg);

                xPosition += padding * 2 + curimg.getWidth();
            }
        }
        row.setSize(xPosition,height);

        //adjust alignment (0x10 = right, 8 = left)
        if ((alignment & 0x10) != 0) row.setX(width - row.getWidth());
        else if ((alignment & 8) != 0) row.setX(0);
        else row.setX(width / 2 - row.getWidth() / 2);

        this.addActor(row);
    }

}
