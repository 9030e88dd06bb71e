/*
 * Declares every drawing call the game makes. Drawing happens against a current clip and a current
 * translation. pushClipRect and restoreClip switch between a clip and the saved clip, and the
 * getters report both along with the offset. beginBatch and endBatch frame a group of draws.
 * ClippingCanvasTest exercises these calls on a ClippingCanvas.
 */
package com.fennorix.platform.canvas;

/**
 * What the game draws with. Positions are screen units, y measured down from the top, relative to
 * the current translation; colours are packed alpha, red, green, blue.
 */
public interface Canvas {
    /**
     * Draws the regionWidth x regionHeight part found at regionX,regionY. In the tests, alpha -1
     * keeps the tint's alpha unchanged and 128 scales it by 128/255.
     */
    public void drawRegion(Region region, int offsetX, int offsetY, int regionX, int regionY, int regionWidth, int regionHeight, int mapIndex, float scaleX, float scaleY, short rotation, short originX, short originY, byte alpha);
    public void drawText(String msg, int posX, int posY, int align);
    public void drawTextCached(String text, int posX, int posY, int textWidth, int textHeight);
    public void drawTextOutlined(String msg, int posX, int posY, int align, int edgeColor, int fontColor);
    public void fillRect(int posX, int posY, int width, int height);
    public void drawRect(int posX, int posY, int width, int height);
    public void fillArc(int arcX, int arcY, int radius, int startAngle, int arcAngle, boolean flip);
    public void setColor(int newColor);
    /**
     * The tests show it replacing the colour with black at newAlpha/255, so 128 gives 0.50.
     */
    public void setBlackAlpha(int newAlpha);
    public void setTintColor(int newTint);
    public void pushClipRect(int x, int y, int width, int height);
    public void restoreClip();
    /**
     * Takes right and bottom edges, unlike pushClipRect: 5,6,55,46 saves a 50 x 40 clip at 5,6.
     */
    public void setSavedClip(int left, int top, int right, int bottom);
    /**
     * Adds to the current offset: 10,20 followed by 5,5 leaves 15,25.
     */
    public void translate(int x, int y);
    public int getOffsetX();
    public int getOffsetY();
    public int getClipX();
    public int getClipY();
    public int getClipWidth();
    public int getClipHeight();
    public int getSavedClipX();
    public int getSavedClipY();
    public int getSavedClipWidth();
    public int getSavedClipHeight();
    public Font getFont();
    public void beginBatch();
    public void endBatch();
    public void dispose();
}
