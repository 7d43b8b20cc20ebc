package ice.ri.enhancedawt.iscl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 *  SkinnableToggle - a lightweight two-state button that draws its
 *  pressed image while its state is true and its released image otherwise.
 *  <BR>
 *  Without an image for the current state it draws itself with drawButton,
 *  which subclasses may override.
 *  
 */
public class SkinnableToggle extends LightweightBase {

  // Skin Stuff
  protected Skin m_skin = null;

  /**
   * Padding added around the label text when no released image sets the size, e.g. text 50 wide
   * gives a width of 62.
   */
  private static final int TEXT_XPAD = 12;
  private static final int TEXT_YPAD = 8;

  private Image m_pressedImage;
  private Image m_releasedImage;

  private String m_label = null;
  private boolean m_showingLabel = false;
  private boolean m_state = false;

  public SkinnableToggle() {
    super();
  }

  /**
   * Sets the label; the size follows it only while there is no released image.
   */
  public void setLabel(String label) {
    m_label = label;
    repaint();
  }

  /**
   * Never returns null, so size and centring sums can always measure the label.
   */
  public String getLabel() {
    String label = m_label;
    if (label == null) {
      label = "";
    }
    return label;
  }

  public void setShowingLabel(boolean showingLabel) {
    // Repaints only on a real change.
    if (showingLabel != m_showingLabel) {
      m_showingLabel = showingLabel;
      repaint();
    }
  }

  public void setPressedImage(Image image) {
    m_pressedImage = image;
    repaint();
  }

  public void setReleasedImage(Image image) {
    m_releasedImage = image;
    repaint();
  }

  /**
   * Returns true while the toggle is pressed.
   */
  public boolean getState() {
    return m_state;
  }

  public void setState(boolean state) {
    if (m_state != state) {
      m_state = state;
      repaint();
    }
  }

  /**
   * The released image dictates the size. Without one the size is the label text plus padding,
   * as for SkinnableButton.
   */
  protected Dimension figureMySize(Graphics g) {
    if (m_releasedImage != null) {
      // Image.getWidth and getHeight give -1 while the image is not yet loaded, so the size can be
      // -1 until then.
      return new Dimension(m_releasedImage.getWidth(this), m_releasedImage.getHeight(this));
    }
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(getLabel())+TEXT_XPAD,
                         fm.getMaxAscent()+fm.getMaxDescent()+TEXT_YPAD);
  }

  /**
   * The image for the current state is stretched to the current size. Without that image the
   * toggle is drawn by drawButton.
   */
  public void paint(Graphics g) {
    // With state true and no pressed image, drawButton is used even if a released image exists.
    Image image = m_state ? m_pressedImage : m_releasedImage;
    if (image != null) {
      // The image is stretched to the current size, which may differ from the size the image set.
      g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
      if (m_showingLabel) {
        drawLabel(g);
      }
    } else {
      drawButton(g);
    }
  }

  /**
   * Draws the label centred in the foreground colour.
   */
  public void drawLabel(Graphics g) {
    FontMetrics fm = getFontMetrics(getFont());
    g.setColor(getForeground());
    g.setFont(getFont());
    // A label wider than the toggle gives a negative x and is cut off at both sides.
    int x = (getSize().width - fm.stringWidth(getLabel()))/2;
    // Baseline that centres the text vertically, e.g. height 24, ascent 12, descent 4 gives y =
    // 16.
    int y = (getSize().height + fm.getMaxAscent() - fm.getMaxDescent())/2;
    g.drawString(getLabel(), x, y);
  }

  /**
   * Draws a raised box, lowered while the state is true, then the label.
   */
  public void drawButton(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    g.setColor(getBackground());
    g.fillRect(0, 0, w, h);

    // Light top and left with dark bottom and right look raised; the colours swap while pressed.
    g.setColor(m_state ? Color.black : Color.white);
    // The far edges are at w-1 and h-1, the last pixel inside the component.
    g.drawLine(0, 0, 0, h-1);
    g.drawLine(0, 0, w-1, 0);
    g.setColor(m_state ? Color.white : Color.black);
    g.drawLine(1, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);

    drawLabel(g);
  }
}
