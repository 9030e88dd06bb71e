package com.fennorix.platform.canvas;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.badlogic.gdx.graphics.q;

/**
 * Draws sprites, text and shapes clipped to one rectangle, using y measured down from the top of
 * the screen. Every draw flips y with screenHeight before handing it on. Only one of two modes is
 * current at a time. Sprite and text draws end shape mode through beginBatch; shape draws call
 * endBatch and set shapesActive. The guard flags batchBegun and shapesActive must only be changed
 * through these paths, or begin and end calls get out of step.
 */
public final class ClippingCanvas implements Canvas {
    private com.badlogic.gdx.graphics.g2d.g spriteBatch;
    private com.badlogic.gdx.graphics.glutils.o shapeRenderer;

    private static final int[] indexMap = new int[] { 0, 6, 3, 5, 2, 1, 7, 4 };

    private Rect clipRect = new Rect();
    private Rect savedClipRect = new Rect();
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean batchBegun = false;
    private boolean shapesActive = false;

    /**
     * Shared by every instance and sized for 0 to 360 degrees inclusive.
     */
    private static float[][] arcPoints = new float[361][2];

    private FontData font;
    private com.badlogic.gdx.graphics.g2d.a fontCache;

    private int tint;
    private int color;

    public static int screenWidth = com.badlogic.gdx.g.b.c();
    public static int screenHeight = com.badlogic.gdx.g.b.d();
    // Factors from screen units to real pixels, used for the scissor box
    private static double scaleX = 1.0;
    private static double scaleY = 1.0;
    private int drawX;
    private int drawY;
    private int regionX;
    private int regionY;
    private int regionWidth;
    private int regionHeight;

    public ClippingCanvas() {
        spriteBatch = new com.badlogic.gdx.graphics.g2d.g();

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.o();
    }

    /**
    Sets the factors that convert screen units to real pixels for the scissor box.

    @param newScaleX Horizontal factor
    @param newScaleY Vertical factor
    */
    public static void setScreenScale(double newScaleX, double newScaleY) {
        // Static, so it applies to every instance from the next applyScissor on.
        scaleX = newScaleX;
        scaleY = newScaleY;
    }

    /**
    Clips a region against the given clip rect.

    Stores the clipped draw position and source region in drawX, drawY, regionX, regionY, regionWidth and regionHeight.

    @param widX X position of widget/sprite on screen
    @param widY Y position of widget/sprite on screen
    @param tX X position in the source region
    @param tY Y position in the source region
    @param tWidth Width of the source region
    @param tHeight Height of the source region
    @param clipRect Clipping rectangle
    @param mapIndex Rotation/flip index of the region
    @param scaleX Horizontal scale
    @param scaleY Vertical scale

    @return true if the region lies wholly outside the clipping area, false otherwise.
    */
    private boolean clipRegion(int widX, int widY, int tX, int tY, int tWidth, int tHeight, Rect clipRect, int mapIndex, float scaleX, float scaleY) {
        int scaledWidth, scaledHeight;

        boolean whollyOutside = false;

        // The outputs start as the unclipped input, so a region wholly inside the rect comes back
        // unchanged. Callers compare them with their inputs to detect partial clipping. These
        // fields are shared scratch space that every call overwrites.
        drawX = widX;
        drawY = widY;
        regionX = tX;
        regionY = tY;
        regionWidth = tWidth;
        regionHeight = tHeight;

        // Multiplying by 1 leaves the size unchanged; the cast truncates. For example, tWidth 50
        // at scale 1.5 gives 75.
        scaledWidth = (int) (tWidth * (scaleX != 1f ? scaleX : 1));
        scaledHeight = (int) (tHeight * (scaleY != 1f ? scaleY : 1));

        /** Clipping rect variables **/
        int clipX, clipY, clipRight, clipBottom;
        clipX = clipRect.left;
        clipY = clipRect.top;
        clipRight = clipRect.right;
        clipBottom = clipRect.bottom;

        /** Clip difference values **/
        int clipXDiff, clipRightDiff, clipRightDiffScaledHeight, clipYDiff, clipBottomDiffScaledHeight, clipBottomDiffScaledWidth;
        // Each diff is positive when the region overhangs that edge. For example, widX -10 against
        // a clip left of 0 gives clipXDiff 10. They are built from the unscaled tWidth and
        // tHeight.
        clipXDiff = clipX - widX;
        clipRightDiff = widX + tWidth - clipRight;
        clipRightDiffScaledHeight = widX + tHeight - clipRight;
        clipYDiff = clipY - widY;
        clipBottomDiffScaledHeight = widY + tHeight - clipBottom;
        clipBottomDiffScaledWidth = widY + tWidth - clipBottom;

        /** Rotation variables **/
        boolean rotation = (mapIndex == 5 || mapIndex == 6 || mapIndex == 7 || mapIndex == 4);
        // Mapped values 4 to 7 swap the axes, so the horizontal extent is the scaled height and
        // the vertical one the scaled width. For example, with tWidth 40, tHeight 10 and scale 1,
        // a mapped value of 5 covers only 10 units across. The region is fully outside when it
        // starts at or past the far edge, or ends at or before the near edge. Touching an edge
        // therefore counts as outside.
        if((widX >= clipRight) || (widX + (rotation ? scaledHeight : scaledWidth) <= clipX) || (widY >= clipBottom) || (widY + (rotation ? scaledWidth : scaledHeight) <= clipY)) {
            whollyOutside = true;
        } else {
            switch(mapIndex) {
                case 0: {
                    boolean clipsLeft, clipsRight, clipsTop, clipsBottom;
                    clipsLeft = widX < clipX;
                    clipsRight = widX + scaledWidth > clipRight;
                    clipsTop = widY < clipY;
                    clipsBottom = widY + scaledHeight > clipBottom;


                    if (clipsLeft) {
                        if (scaleX == 1f) {
                            // With scale 1, widX -10, clipX 0 and tWidth 50, this gives regionX
                            // +10, regionWidth 40 and drawX 0.
                            regionX += clipXDiff;
                            regionWidth -= clipXDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            float clipXDiffScaled = clipXDiff / scaleX;

                            // Compound assignment narrows the float back to int by truncation.
                            // With scaleX 2, clipXDiff 10 and tWidth 50, regionX grows by 5 and
                            // regionWidth becomes 45, so 90 screen units show from drawX 0.
                            regionX += clipXDiffScaled;
                            regionWidth -= (clipsRight ? clipXDiff : clipXDiffScaled);
                        }

                        drawX += clipXDiff;
                    }

                    // If clipsRight, then width is still too wide
                    if (clipsRight) {
                        // When both sides overhang under scale, the left branch subtracted the raw
                        // screen diff. The division here then turns the whole remainder into
                        // source units at once. For example, scaleX 2, tWidth 50, widX -10, clip 0
                        // to 60: regionWidth goes 50 to 40, then 60, then 30. Thirty source units
                        // at scale 2 fill the 60-unit clip.
                        regionWidth -= clipRightDiff;

                        if (scaleX != 1f) {
                            regionWidth = (int) (regionWidth / scaleX);
                        }
                    }

                    if (clipsTop) {
                        if (scaleY == 1f) {
                            regionY += clipYDiff;
                            regionHeight -= clipYDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            float clipYDiffScaled = clipYDiff / scaleY;

                            regionY += clipYDiffScaled;
                            regionHeight -= (clipsBottom ? clipYDiff : clipYDiffScaled);
                        }

                        drawY += clipYDiff;
                    }

                    // If clipsBottom, then height is still too tall
                    if (clipsBottom) {
                        regionHeight -= clipBottomDiffScaledHeight;

                        if (scaleY != 1f) {
                            regionHeight = (int) (regionHeight / scaleY);
                        }
                    }
                    break;
                }

                case 1:
                    if(widX < clipX) {
                        regionX += (scaleX == 1f ? clipXDiff : clipXDiff / scaleX);
                        regionWidth -= (scaleX == 1f ? clipXDiff : clipXDiff / scaleX);
                    }
                    if(widX+scaledWidth > clipRight) {
                        int diff = widX+scaledWidth - clipRight;
                        drawX -= diff;	// Shift to fix anchor position
                        regionWidth -= (scaleX == 1f ? clipRightDiff : diff / scaleX);
                    }

                    if(widY < clipY) {
                        regionHeight -= (scaleY == 1f ? clipYDiff : clipYDiff / scaleY);
                        // The top overhang moves drawY by twice its size: an overlap of 4 moves it
                        // 8.
                        drawY += clipYDiff << 1;
                    }
                    if(widY+scaledHeight > clipBottom) {
                        int diff = widY+scaledHeight - clipBottom;
                        if(scaleY != 1f) {
                            regionHeight -= diff / scaleY;
                            drawY += diff;
                            regionY += diff / scaleY;
                        } else {
                            regionHeight -= clipBottomDiffScaledHeight;
                            drawY += clipBottomDiffScaledHeight;
                            regionY += clipBottomDiffScaledHeight;
                        }
                    }
                    break;

                case 2:
                    if(widX < clipX) {
                        regionWidth -= (scaleX == 1f ? clipXDiff : clipXDiff / scaleX);
                        drawX += clipXDiff;
                    }
                    if(widX+scaledWidth > clipRight) {
                        if(scaleX == 1f) {
                            regionX += clipRightDiff;
                            regionWidth -= clipRightDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            int diff = widX+scaledWidth - clipRight;
                            regionX += diff / scaleX;
                            regionWidth -= diff / scaleX;
                        }
                    }

                    if(widY < clipY) {
                        if(scaleY == 1f) {
                            regionY += clipYDiff;
                            regionHeight -= clipYDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionY += clipYDiff / scaleY;
                            regionHeight -= clipYDiff / scaleY;
                        }
                        drawY += clipYDiff;
                    }
                    if(widY+scaledHeight > clipBottom) {
                        regionHeight -= clipBottomDiffScaledHeight;

                        if(scaleY != 1f) {
                            regionHeight = (int) (regionHeight / scaleY);
                        }
                    }
                    break;

                case 3:
                    if(widX < clipX) {
                        regionWidth -= (scaleX == 1f ? clipXDiff : clipXDiff / scaleX);
                    }
                    if(widX+scaledWidth > clipRight) {
                        if(scaleX == 1f) {
                            drawX -= clipRightDiff;		// Shift to fix anchor position
                            regionX += clipRightDiff;
                            regionWidth -= clipRightDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            int diff = widX+scaledWidth - clipRight;
                            drawX -= diff;	// Shift to fix anchor position
                            regionX += diff / scaleX;
                            regionWidth -= diff / scaleX;
                        }
                    }

                    if(widY < clipY) {
                        // As above, drawY moves by double the top overlap.
                        drawY += clipYDiff << 1;	// Shift to fix anchor position
                        regionHeight -= (scaleY == 1f ? clipYDiff : clipYDiff / scaleY);
                    }
                    if(widY+scaledHeight > clipBottom) {
                        if(scaleY == 1f) {
                            drawY += clipBottomDiffScaledHeight;	// Shift to fix anchor position
                            regionY += clipBottomDiffScaledHeight;
                            regionHeight -= clipBottomDiffScaledHeight;
                        } else {
                            int diff = widY+scaledHeight - clipBottom;
                            drawY += diff;
                            regionY += diff / scaleY;
                            regionHeight -= diff / scaleY;
                        }
                    }
                    break;

                case 4:
                    if(widX < clipX) {
                        if(scaleY == 1f) {
                            regionY += clipXDiff;
                            regionHeight -= clipXDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionY += clipXDiff / scaleY;
                            regionHeight -= clipXDiff / scaleY;
                        }
                    }
                    if(widX+scaledHeight > clipRight) {
                        int diff = widX+scaledHeight - clipRight;
                        drawX -= diff;	// Shift to fix anchor position
                        regionHeight -= (scaleY == 1f ? clipRightDiffScaledHeight : diff / scaleY);
                    }

                    if(widY < clipY) {
                        if(scaleX == 1f) {
                            regionX += clipYDiff;
                            regionWidth -= clipYDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionX += clipYDiff / scaleX;
                            regionWidth -= clipYDiff / scaleX;
                        }
                    }
                    if(widY+scaledWidth > clipBottom) {
                        int diff = widY+scaledWidth - clipBottom;
                        drawY -= diff;	// Shift to fix anchor position
                        regionWidth -= (scaleX == 1f ? clipBottomDiffScaledWidth : diff / scaleX);
                    }
                    break;

                case 5: {
                    boolean clipsLeft, clipRightScaledHeight, clipTopWidth, clipBottomScaledWidth;
                    clipsLeft = widX < clipX;
                    clipRightScaledHeight = widX+scaledHeight > clipRight;
                    clipTopWidth = widY < clipY;
                    clipBottomScaledWidth = widY+scaledWidth > clipBottom;

                    if(clipsLeft) {
                        // Only when the right edge is not clipped too is the diff converted by
                        // scaleY here. Otherwise the raw diff is kept and the right-edge branch
                        // converts it.
                        regionHeight -= (!clipRightScaledHeight && scaleY != 1f ? clipXDiff / scaleY : clipXDiff);
                    }

                    if(clipRightScaledHeight) {
                        int diff = widX+scaledHeight - clipRight;
                        if(scaleY == 1f) {
                            regionY += clipRightDiffScaledHeight;
                            regionHeight -= clipRightDiffScaledHeight;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionY += diff / scaleY;
                            regionHeight -= diff / scaleY;
                        }

                        drawX -= diff;	// Shift to fix anchor position
                    }

                    if(clipTopWidth) {
                        if(scaleX == 1f) {
                            regionX += clipYDiff;
                            regionWidth -= clipYDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            float clipYDiffScaled = clipYDiff / scaleX;

                            regionX += clipYDiffScaled;
                            regionWidth -= (clipBottomScaledWidth ? clipYDiff : clipYDiffScaled);
                        }
                    }

                    if(clipBottomScaledWidth) {
                        if(scaleX == 1f) {
                            drawY -= clipBottomDiffScaledWidth;		// Shift to fix anchor position
                            regionWidth -= clipBottomDiffScaledWidth;
                        } else {
                            int diff = widY+scaledWidth - clipBottom;
                            drawY -= diff;	// Shift to fix anchor position
                            regionWidth -= clipBottomDiffScaledWidth;
                            regionWidth = (int) (regionWidth / scaleX);
                        }
                    }
                    break;
                }

                case 6: {
                    boolean clipsLeft, clipRightScaledHeight;
                    clipsLeft = widX < clipX;
                    clipRightScaledHeight = widX+scaledHeight > clipRight;

                    if(clipsLeft) {
                        if(scaleY == 1f) {
                            regionY += clipXDiff;
                            regionHeight -= clipXDiff;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionY += clipXDiff / scaleY;
                            regionHeight -= clipXDiff / scaleY;
                        }

                        drawX += clipXDiff;		// Shift to fix anchor position
                    }

                    if(clipRightScaledHeight) {
                        if(scaleY == 1f) {
                            regionHeight -= clipRightDiffScaledHeight;
                        } else {
                            // Mirrors the left-edge rule: the right diff is pre-divided only when
                            // the left also clipped, then the total is divided once more.
                            regionHeight -= (clipsLeft ? clipRightDiffScaledHeight / scaleY : clipRightDiffScaledHeight);
                            regionHeight = (int) (regionHeight / scaleY);
                        }
                    }

                    if(widY < clipY) {
                        regionWidth -= (scaleY == 1f ? clipYDiff : clipYDiff / scaleY);
                        drawY += clipYDiff;
                    }

                    if(widY+scaledWidth > clipBottom) {
                        int diff = widY+scaledWidth - clipBottom;
                        if(scaleX != 1f) {
                            regionX += diff / scaleX;
                            regionWidth -= diff / scaleX;
                        } else {
                            regionX += clipBottomDiffScaledWidth;
                            regionWidth -= clipBottomDiffScaledWidth;
                        }
                    }
                    break;
                }

                case 7:
                    if(widX < clipX) {
                        drawX += clipXDiff;
                        regionHeight -= (scaleY == 1f ? clipXDiff : clipXDiff / scaleY);
                    }
                    if(widX+scaledHeight > clipRight) {
                        int diff = widX+scaledHeight - clipRight;
                        if(scaleY == 1f) {
                            regionY += clipRightDiffScaledHeight;
                            regionHeight -= clipRightDiffScaledHeight;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionY += diff / scaleY;
                            regionHeight -= diff / scaleY;
                        }
                    }

                    if(widY < clipY) {
                        drawY += clipYDiff;
                        regionWidth -= (scaleX == 1f ? clipYDiff : clipYDiff / scaleX);
                    }
                    if(widY+scaledWidth > clipBottom) {
                        int diff = widY+scaledWidth - clipBottom;
                        if(scaleX == 1f) {
                            regionX += clipBottomDiffScaledWidth;
                            regionWidth -= clipBottomDiffScaledWidth;
                        } else {
                            // Scale down clipping difference to fit actual sprite
                            regionX += diff / scaleX;
                            regionWidth -= diff / scaleX;
                        }
                    }
                    break;
            }
        }

        return whollyOutside;
    }

    /**
    Returns the x offset of the clipRect.

    @return int The x offset of the clipRect.
    */
    @Override
    public int getClipX() {
        return clipRect.left;
    }

    /**
    Draw some text w/ align.

    @param text String
    @param posX Int	X position to draw text at.
    @param posY Int	Y position to drawtext at.
    @param textWidth	Int	width of the whole text
    @param textHeight	Int	height of the whole text
    @param align	Int alignment flags - 0x1 center horizontally, 0x8 right, 0x2 center vertically, 0x20 bottom
    */
    private void drawAlignedText(String text, int posX, int posY, int textWidth, int textHeight, int align) {
        // Skip drawing if alpha is 0
        if (((this.color >> 24) & 0xFF) == 0) return;

        if ((this.font == null) || (fontCache == null)) return;

        int x = posX + offsetX;
        int y = posY + offsetY;

        // Containing region alignment adjustments
        if ((align & 2) != 0) y -= (textHeight >> 1);
        else if ((align & 0x20) != 0) y -= textHeight;

        if ((align & 1) != 0) x -= (textWidth >> 1);
        else if ((align & 8) != 0) x -= textWidth;

        // The text box is clipped as unrotated at scale 1. The result only decides whether to skip
        // the draw and whether a scissor is needed, because the text is drawn at the unclipped x
        // and y.
        if (!clipRegion(x, y, 0, 0, textWidth, textHeight, this.clipRect, 0, 1, 1)) {
            // If shapes are active, we're going to begin, and next time after string, we should end shapes.
            if(shapesActive) {
                beginBatch();
            }

            // Apply clip rect if the sprite is not fully drawn. This will do for text too.
            boolean needToApplyScissor = (x != drawX || y != drawY || regionWidth != textWidth || regionHeight != textHeight);

            // A scissor is set only when clipping changed any output, so text wholly inside the
            // rect skips it.
            if(needToApplyScissor) {
                applyScissor();
            }

            // The text's top-down y is flipped with screenHeight.
            fontCache.a(spriteBatch, text, x, screenHeight - y);

            if(needToApplyScissor) {
                spriteBatch.e();
            }

            shapesActive = false;
        }
    }

    /**
    Apply scissor rectangle for sprite.
    */
    private void applyScissor() {
        /** Setting new scissor box **/
        int scissorWidth = clipRect.right - clipRect.left;
        int scissorHeight = clipRect.bottom - clipRect.top;
        int scissorLeft = (int) ((clipRect.left) * scaleX);
        int scissorBottom = (int) ((screenHeight - clipRect.bottom) * scaleY);
        scissorWidth = (int) (scissorWidth * scaleX);
        scissorHeight = (int) (scissorHeight * scaleY);
        // Both the origin and the size scale to pixels, with the bottom edge flipped from the
        // top-down rect. For example, screenHeight 480, clip top 100, bottom 200 and scale 2 give
        // bottom (480 - 200) * 2 = 560 and height 200.
        com.badlogic.gdx.g.g.glScissor(scissorLeft, scissorBottom, scissorWidth, scissorHeight);
    }

    /**
    Gets the SpriteBatch used for drawing.

    @return SpriteBatch
    */
    public com.badlogic.gdx.graphics.g2d.g getSpriteBatch() {
        return spriteBatch;
    }

    /**
    Sets the color to draw onscreen

    @param newColor int
    */
    @Override
    public void setColor(int newColor) {
        color = newColor;

        // The color is packed as alpha, red, green and blue, one byte each from the top. For
        // example, 0x80FF0000 gives alpha 128 / 255 and red 1.
        float alpha = ((newColor >> 24) & 0xff) / 255F;
        float red = ((newColor >> 16) & 0xff) / 255F;
        float green = ((newColor >> 8) & 0xff) / 255F;
        float blue = (newColor & 0xff)  / 255F;

        shapeRenderer.a(red, green, blue, alpha);

        // This is only updated after init has set the font; init sets fontCache with it.
        if (font != null) fontCache.a(red, green, blue, alpha);
    }

    /**
    Sets the static screen size to draw sprites to.

    @param width Int
    @param height Int
    */
    public void setScreenSize(int width, int height) {
        // The size is static, so this changes it for every instance. Both rects reset to the full
        // screen, which drops any pushed clip.
        screenWidth = width;
        screenHeight = height;

        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = width;
        this.clipRect.bottom = height;
        this.savedClipRect.left = 0;
        this.savedClipRect.top = 0;
        this.savedClipRect.right = width;
        this.savedClipRect.bottom = height;
    }

    /**
    Pushes a new clipping rectangle

    @param x Offset x
    @param y Offset y
    @param width Width of the clipping rectangle
    @param height Height of the clipping rectangle
    */
    @Override
    public void pushClipRect(int x, int y, int width, int height) {
        // Only one level is kept. A second push before restoreClip overwrites the saved rect, so
        // the restore returns to the rect set by the first push. The new rect is not intersected
        // with the current one and can reach outside it.
        savedClipRect.left = clipRect.left;
        savedClipRect.top = clipRect.top;
        savedClipRect.right = clipRect.right;
        savedClipRect.bottom = clipRect.bottom;
        // The current translation is applied once, at push time. A later translate does not move
        // the clip.
        clipRect.left = offsetX + x;
        clipRect.top = offsetY + y;
        clipRect.right = clipRect.left + width;
        clipRect.bottom = clipRect.top + height;
    }

    @Override
    public void fillArc(int arcX, int arcY, int radius, int startAngle, int arcAngle, boolean flip) {
        // arcAngle is capped because arcPoints has 361 slots. A negative angle draws nothing.
        if(arcAngle < 0) return;
        else if(arcAngle > 361) arcAngle = 361;

        // Skip drawing if alpha is 0
        final int alpha = (color >> 24) & 0xff;
        // A zero radius returns early, and so does a fully transparent color.
        if(alpha == 0 || radius == 0) return;

        arcX = arcX + offsetX;
        arcY = arcY + offsetY;
        // The centre's y is flipped once here; each point then adds its offset on that flipped
        // axis.
        final int arcTopLeftY = screenHeight - arcY;

        // The arc's bounding square is clipped like a rect: an arc wholly outside is skipped, and
        // one partly outside is cut by the scissor, as text is.
        final int diameter = Math.abs(radius) * 2;
        if(clipRegion(arcX - diameter / 2, arcY - diameter / 2, 0, 0, diameter, diameter, clipRect, 0, 1, 1)) return;
        final boolean needToApplyScissor = (regionWidth != diameter || regionHeight != diameter);

        // If shapes aren't active, we're going to begin, and next time after rect, we should end shapes.
        if(!shapesActive) {
            // Drawing shapes switches out of sprite mode. The flag stops later shape calls from
            // ending the batch again.
            endBatch();
            shapesActive = true;
        }

        if(needToApplyScissor) applyScissor();

        // The capability is toggled only for partly transparent colors and switched back off after
        // the draw.
        if(alpha < 255) com.badlogic.gdx.g.g.glEnable(GLES20.GL_BLEND);

        // Get arc points
        for(int i = 0; i < arcAngle; i++) {
            // Point i sits i degrees from startAngle, going the other way when flip is set. The
            // +360 keeps mapI from going negative while startAngle is at least 0 and i is at most
            // 360.
            int mapI = (flip ? (360 + startAngle - i) : (startAngle + i));
            arcPoints[i][0] = arcX + radius * com.badlogic.gdx.math.b.b(mapI);
            arcPoints[i][1] = arcTopLeftY + radius * com.badlogic.gdx.math.b.a(mapI);
        }

        /** Render arc **/
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.p.FilledTriangle);
        // Fan of triangles from the centre through consecutive points. arcAngle points give
        // arcAngle - 1 triangles, so an arcAngle of 0 or 1 draws nothing.
        for(int i = 0; i < arcAngle-1; i++) {
            shapeRenderer.a(arcX, arcTopLeftY, arcPoints[i][0], arcPoints[i][1], arcPoints[i+1][0], arcPoints[i+1][1]);
        }
        shapeRenderer.a();

        if(alpha < 255) com.badlogic.gdx.g.g.glDisable(GLES20.GL_BLEND);
    }

    /**
    Draw a region at the specified offset w/ clipping, color, rotation, scaling, etc...

    @param region Region to draw from
    @param offsetX X position to draw at, relative to the current translation
    @param offsetY Y position to draw at, relative to the current translation
    @param regionX X position in the region
    @param regionY Y position in the region
    @param regionWidth Width of the part to draw
    @param regionHeight Height of the part to draw
    @param mapIndex Rotation/flip index
    @param scaleX Horizontal scale
    @param scaleY Vertical scale
    @param rotation Rotation in degrees
    @param originX X of the rotation origin
    @param originY Y of the rotation origin
    @param alpha Alpha mixed into the tint color, or -1 to keep the current color
    */
    @Override
    public void drawRegion(Region region, int offsetX, int offsetY, int regionX, int regionY, int regionWidth, int regionHeight, int mapIndex, float scaleX, float scaleY, short rotation, short originX, short originY, byte alpha) {
        // mapIndex must be 0 to 7, or the lookup throws ArrayIndexOutOfBoundsException. The
        // looked-up value, not mapIndex itself, picks both the clipRegion case and the switch
        // below.
        final int angle = indexMap[mapIndex];

        if (regionX < 0) regionX = 0;
        if (regionY < 0) regionY = 0;

        // This trims the part that runs past region.getWidth() or region.getHeight(). For example,
        // regionX 40, regionWidth 30 and region.getWidth() 60 give a width of 20.
        int clipRegionWidth = (regionX+regionWidth <= region.getWidth()) ? regionWidth : (regionWidth - (regionX+regionWidth - region.getWidth()));
        int clipRegionHeight = (regionY+regionHeight <= region.getHeight()) ? regionHeight : (regionHeight - (regionY+regionHeight - region.getHeight()));

        // Throws ClassCastException when the region is not a SpriteRegion.
        q texture = ((SpriteRegion)region).getTexture();
        boolean drawSprite = !clipRegion(this.offsetX + offsetX, this.offsetY + offsetY, regionX, regionY, clipRegionWidth, clipRegionHeight, clipRect, angle,scaleX, scaleY);

        if(drawSprite) {
            // Cache index, region dimensions
            final int spriteX = this.regionX;
            final int spriteY = this.regionY;
            final int spriteWidth = this.regionWidth;
            final int spriteHeight = this.regionHeight;
            int drawX = this.drawX;
            int drawY = this.drawY;

            float angleF = 0;
            boolean flipX = false;
            boolean flipY = false;

            // For tinted alpha, if alpha isnt -1, create the sprite alpha tint, and set the tint color in the renderer
            com.badlogic.gdx.graphics.b savedColor = null;
            // A byte cannot hold 255, and (byte)255 equals -1, so a fully opaque mix value means
            // keep the current color. Other negative bytes become 128 to 255 through the mask.
            if(alpha != -1) {
                savedColor = spriteBatch.d();

                // Mix alphas
                int tintAlpha = ((tint >>> 24) & 0xFF);
                // The tint alpha is scaled by the given alpha. For example, tint alpha 200 with
                // alpha 128 gives 200 * 128 / 255 = 100. Red, green and blue keep the tint's
                // values.
                tintAlpha = tintAlpha * (alpha & 0xFF) / 255;

                int finalTint = (tintAlpha << 24) | (((tint >>> 16) & 0xFF) << 16) | (((tint >>> 8) & 0xFF) << 8) | ((tint & 0xFF));
                spriteBatch.a(com.badlogic.gdx.utils.l.a(finalTint));
            }

            // Draw code w/ adjustments to the offset based on translating the sprite's origin position being translated to the top-left of the sprite for drawing.
            switch(angle) {
                case 0:
                    angleF = -rotation;
                    // drawY moves from the top edge to the bottom edge because the position passed
                    // on is flipped by screenHeight. For example, height 20, scaleY 2 and originY
                    // 5 give 40 + (1 - 2) * 5 = 35.
                    drawY += (spriteHeight * scaleY + (1F - scaleY) * originY);
                    drawX -= (1F - scaleX) * originX;
                    break;

                case 1:
                    angleF = 180-rotation;
                    flipX = true;
                    drawY += spriteHeight * scaleY + (1F - scaleY) * originY;
                    drawX -= (1F - scaleX) * originX;
                    break;

                case 2:
                    angleF = -rotation;
                    flipX = true;
                    drawY += (spriteHeight * scaleY + (1F - scaleY) * originY);
                    drawX -= (1F - scaleX) * originX;
                    break;

                case 3:
                    angleF = 180-rotation;
                    drawY += (spriteHeight * scaleY + (1F - scaleY) * originY);
                    drawX -= (1F - scaleX) * originX;
                    break;

                case 4:
                    angleF = 90-rotation;
                    flipX = true;
                    // For the axis-swapped values, both offsets are built from the origin and the
                    // scale of the other axis. Height is not used here.
                    drawY += originY + originX * scaleX;
                    drawX -= (originX - originY * scaleY);
                    break;

                case 5:
                    angleF = 90-rotation;
                    flipX = true;
                    flipY = true;
                    drawY += originY + originX * scaleX;
                    drawX -= (originX - originY * scaleY);
                    break;

                case 6:
                    angleF = 270-rotation;
                    flipX = true;
                    flipY = true;
                    drawY += originY + originX * scaleX;
                    drawX -= (originX - originY * scaleY);
                    break;

                case 7:
                    angleF = 270-rotation;
                    flipX = true;
                    drawY += originY + originX * scaleX;
                    drawX -= (originX - originY * scaleY);
                    break;
            }

            // If shapes are being drawn, switch back to the sprite batch.
            if(shapesActive) {
                // Returns from shape mode before the sprite draw.
                beginBatch();
            }

            // screenHeight - drawY converts the top-down position into one measured from the
            // bottom of the screen.
            spriteBatch.a(texture, drawX, screenHeight - drawY, originX, originY, spriteWidth, spriteHeight,
                    scaleX, scaleY, angleF,
                spriteX, spriteY, spriteWidth, spriteHeight,
                flipX, flipY);
            shapesActive = false;

            // Restore the previous batch color.
            if(alpha != -1) {
                // Puts back the color saved before the alpha mix, so the mix affects only this
                // draw.
                spriteBatch.a(savedColor);
            }
        }
    }

    /**
    Draw text at position (posX, posY) with alignment align.  Colors retrieved from setColor

    @param msg String
    @param posX X position to draw text at, relative to the current translation.
    @param posY Y position to draw text at, relative to the current translation.
    @param align Alignment value, horizontal (0x1=center, 0x8=right) and/or vertical (0x2=center, 0x20=bottom).
    */
    @Override
    public void drawText(String msg, int posX, int posY, int align) {
        // init must run first: font is used here before drawAlignedText reaches its null check.
        int textWidth = font.getWidth(msg);
        int textHeight = font.getLineHeight();
        drawAlignedText(msg, posX, posY, textWidth, textHeight, align);
    }

    /**
    Draw text over the widget rect area, starting at (posX, posY).

    @param posX X position to draw text at (top-left of text), relative to the current translation.
    @param posY Y position to draw text at (top-left of text), relative to the current translation.
    @param textWidth the width of the text area.
    @param textHeight The height of the text area.
    @param text The text to draw.
    */
    @Override
    public void drawTextCached(String text, int posX, int posY, int textWidth, int textHeight) {
        // Skip drawing if alpha is 0
        if (((this.color >> 24) & 0xFF) == 0) return;

        if ((this.font == null) || (fontCache == null)) return;

        int x = posX + offsetX;
        int y = posY + offsetY;

        if (!clipRegion(x, y, 0, 0, textWidth, textHeight, this.clipRect, 0, 1, 1)) {
            // If shapes are active, we're going to begin, and next time after string, we should end shapes.
            if(shapesActive) {
                beginBatch();
            }

            // Apply clip rect if the sprite is not fully drawn. This will do for text too.
            boolean needToApplyScissor = (x != drawX || y != drawY || regionWidth != textWidth || regionHeight != textHeight);

            // The same partial-clip test as drawAlignedText: a scissor only when something was
            // cut.
            if(needToApplyScissor) {
                applyScissor();
            }

            fontCache.a(spriteBatch, text, x, screenHeight - y, textWidth);

            if(needToApplyScissor) {
                spriteBatch.e();
            }

            shapesActive = false;
        }
    }

    /**
    Draw text with an outline.

    @param msg String
    @param posX X position to draw text at, relative to the current translation.
    @param posY Y position to draw text at, relative to the current translation.
    @param align Alignment value, horizontal (0x1=center, 0x8=right) and/or vertical (0x2=center, 0x20=bottom).
    @param edgeColor Color to draw edge at.
    @param fontColor Color to draw text.
    */
    @Override
    public void drawTextOutlined(String msg, int posX, int posY, int align, int edgeColor, int fontColor) {
        if((font == null) || (fontCache == null)) return;

        int textWidth = font.getWidth(msg);
        int textHeight = font.getLineHeight();

        // The four one-unit offset copies are skipped when the edge color is fully transparent.
        if(((edgeColor >> 24) & 0xFF) != 0) {
            this.setColor(edgeColor);

            /** Draw edges **/
            drawAlignedText(msg, posX - 1, posY, textWidth, textHeight, align);		// Offset 1 left
            drawAlignedText(msg, posX + 1, posY, textWidth, textHeight, align);		// Offset 1 right
            drawAlignedText(msg, posX, posY - 1, textWidth, textHeight, align);		// Offset 1 up
            drawAlignedText(msg, posX, posY + 1, textWidth, textHeight, align);		// Offset 1 down
        }

        // fontColor stays as the current color after this call returns.
        this.setColor(fontColor);

        /** Draw text over **/
        drawAlignedText(msg, posX, posY, textWidth, textHeight, align);
    }

    /**
    Terminates the canvas, freeing the graphics resources
    */
    @Override
    public void dispose() {
        // After dispose, clipRect and the renderers are null, so any further draw or clip call
        // throws NullPointerException.
        clipRect = null;
        spriteBatch.b();
        spriteBatch = null;

        shapeRenderer.b();
        shapeRenderer = null;
    }

    /**
    Sets the color of the font and shapes to black with the given alpha

    @param newAlpha int
    */
    @Override
    public void setBlackAlpha(int newAlpha) {
        // Color of black with altered alpha
        color = (newAlpha << 24) + 0 + 0 + 0;

        // newAlpha is expected in 0 to 255. Shifted by 24, 255 makes a negative int, which the >>
        // 24 & 0xFF reads elsewhere still decode as 255.
        float alpha = newAlpha / 255F;
        float red = 0F;
        float green = 0F;
        float blue = 0F;

        shapeRenderer.a(red, green, blue, alpha);

        if (font != null) fontCache.a(red, green, blue, alpha);
    }

    @Override
    public void translate(int x, int y) {
        // Offsets add up and are never reset here, so callers undo a translate by translating
        // back.
        offsetX += x;
        offsetY += y;
    }

    @Override
    public void setSavedClip(int left, int top, int right, int bottom) {
        // This takes edges, not a width and height. It takes effect at the next restoreClip.
        savedClipRect.left = left;
        savedClipRect.top = top;
        savedClipRect.right = right;
        savedClipRect.bottom = bottom;
    }

    public com.badlogic.gdx.graphics.glutils.o getShapeRenderer() {
        return shapeRenderer;
    }

    @Override
    public void setTintColor(int newTint) {
        // tint starts at 0, so a first setTintColor(0) changes nothing.
        if (tint == newTint) return;

        tint = newTint;
        spriteBatch.a(((tint >> 16) & 0xff) / 255F,
                ((tint >> 8) & 0xff) / 255F,
                (tint & 0xff) / 255F,
                ((tint >> 24) & 0xff) / 255F);
    }

    @Override
    public void fillRect(int posX, int posY, int width, int height) {
        // Skip drawing if alpha is 0
        int alpha = (color >> 24) & 0xFF;
        if(alpha == 0 || width == 0 || height == 0) return;

        if (!clipRegion(offsetX + posX, offsetY + posY, 0, 0, width, height, clipRect, 0, 1, 1)) {
            // If shapes aren't active, we're going to begin, and next time after rect, we should end shapes.
            if(!shapesActive) {
                endBatch();
                shapesActive = true;
            }

            /** Render rect **/
            // Enable blending if the alpha of the sprite is off
            if(alpha < 255) com.badlogic.gdx.g.g.glEnable(GLES20.GL_BLEND);
            shapeRenderer.a(com.badlogic.gdx.graphics.glutils.p.FilledRectangle);
            // Converts the clipped top-left corner to a bottom-left one. For example, screenHeight
            // 480, drawY 100 and height 50 give 330.
            shapeRenderer.c(drawX, (screenHeight - regionHeight - drawY), regionWidth, regionHeight);
            shapeRenderer.a();
            if(alpha < 255) com.badlogic.gdx.g.g.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
    Begins the sprite batch if it has not been begun yet.
    */
    @Override
    public void beginBatch() {
        // The flag makes repeated calls harmless; only the first call between ends reaches the
        // batch.
        if(!batchBegun) {
            spriteBatch.a();
            batchBegun = true;
        }
    }

    @Override
    public void drawRect(int posX, int posY, int width, int height) {
        // Skip drawing if alpha is 0
        int alpha = (color >> 24) & 0xFF;
        if(alpha == 0 || width == 0 || height == 0) return;

        if (!clipRegion(offsetX + posX, offsetY + posY, 0, 0, width, height, clipRect, 0, 1, 1)) {
            // If shapes aren't active, we're going to begin, and next time after rect, we should end shapes.
            if(!shapesActive) {
                endBatch();
                shapesActive = true;
            }

            /** Render rect **/
            // Enable blending if the alpha of the sprite is off
            if(alpha < 255) com.badlogic.gdx.g.g.glEnable(GLES20.GL_BLEND);
            shapeRenderer.a(com.badlogic.gdx.graphics.glutils.p.Rectangle);
            shapeRenderer.b(drawX, (screenHeight - regionHeight - drawY), regionWidth, regionHeight);
            shapeRenderer.a();
            if(alpha < 255) com.badlogic.gdx.g.g.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
    Ends the sprite batch if it has been begun.
    */
    @Override
    public void endBatch() {
        if(batchBegun) {
            spriteBatch.c();
            batchBegun = false;
        }
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public Font getFont() {
        return font;
    }

    /**
    Inits the canvas, grabbing the static font from FontData.
    */
    public void init() {
        font = FontData.getInstance();
        fontCache = font.getEngineFont();
    }

    @Override
    public int getClipY() {
        return clipRect.top;
    }

    @Override
    public int getClipWidth() {
        return clipRect.width();
    }

    @Override
    public int getClipHeight() {
        return clipRect.height();
    }

    @Override
    public int getSavedClipX() {
        return savedClipRect.left;
    }

    @Override
    public int getSavedClipY() {
        return savedClipRect.top;
    }

    @Override
    public int getSavedClipWidth() {
        return savedClipRect.width();
    }

    @Override
    public int getSavedClipHeight() {
        return savedClipRect.height();
    }

    @Override
    public void restoreClip() {
        clipRect.left = savedClipRect.left;
        clipRect.top = savedClipRect.top;
        clipRect.right = savedClipRect.right;
        clipRect.bottom = savedClipRect.bottom;

        // The restored rect goes to the scissor straight away, even when no partial clip follows.
        applyScissor();

        // The batch is ended and begun again only in sprite mode, never in shape mode.
        if( !shapesActive) {
            endBatch();
            beginBatch();
        }
    }
}
