package ice.ri.enhancedawt.iscl;

import ice.debug.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  SkinnableButton - a lightweight button whose images for each state
 *  come from a skin.
 *  <BR>
 *  It can be used as a bean and set up from an IDE tool.
 *  
 */
public class SkinnableButton extends LightweightBase implements Skinnable {
  protected static final String HIGHLIGHTED_IMAGE = "highlighted";
  protected static final String PRESSED_IMAGE = "pressed";
  protected static final String NORMAL_IMAGE = "normal";
  protected static final String DISABLED_IMAGE = "disabled"; 	

  // Skin Stuff
  protected transient Skin m_skin = null;
  public static final String DEFAULT_SKIN = "defaultButton";

  protected String m_skinName = DEFAULT_SKIN;
 	
  protected static final int HIGHLIGHTED = 0;
  protected static final int PRESSED = 1;
  protected static final int NORMAL = 2;
  protected static final int DISABLED = 3;
  /**
   * OFF_PRESSED means pressed and then dragged outside. It paints like NORMAL but remembers the
   * press.
   */
  protected static final int OFF_PRESSED = 4;  	

  protected int m_state = NORMAL;

  /**
   * These are transient; readObject gets them again from the skin.
   */
  private transient Image m_highlightedImage;
  private transient Image m_pressedImage;
  private transient Image m_normalImage;
  private transient Image m_disabledImage;

  private static final int TEXT_XPAD = 12;
  private static final int TEXT_YPAD = 8;

  private ActionListener m_actionListeners;
  private Dimension m_prefSize;
  private static int count = 0;

  private String m_actionCommand = null;
  private String m_label = null;
  private boolean m_showingLabel = false;

  // Skin Manager -- this property is exposed so that if you have more than 1 skin manager and
  //   you want to create 2 buttons, one that comes from one skinmanager and one that comes
  //   from another
  protected transient SkinManager m_skinManager; 

  static final long serialVersionUID = -146310521661485274L;
		
  public SkinnableButton() {
    // The shared counter yields names SkinnableButton0, SkinnableButton1 and so on. The name
    // doubles as the label when none is set.
    this("SkinnableButton" + count++,
           SkinManager.getDefaultSkinManager(), DEFAULT_SKIN);
  }

  /**
   * The skin manager must be set before setSkin, because building the ButtonSkin reads its images
   * through m_skinManager.
   */
  public SkinnableButton(String label, SkinManager skinManager, String skinName) {
    setName(label);
    setSkinManager(skinManager);
    setSkin(skinName);
  }


  /**
   * A null manager falls back to the default one, so m_skinManager never becomes null here.
   */
  public void setSkinManager(SkinManager skinManager) {
    if (skinManager == null) {
      skinManager = SkinManager.getDefaultSkinManager();     
    }
    m_skinManager = skinManager;
  }

  public SkinManager getSkinManager() {
    return m_skinManager;
  }

  /**
   * A null or empty name selects DEFAULT_SKIN. A new ButtonSkin is built each time, so a later
   * skin-manager change affects the images only after setSkin runs again.
   */
  public void setSkin(String skinName) {
    if ((skinName==null) || (skinName.equals(""))) {
      skinName = DEFAULT_SKIN;
    }
    m_skinName = skinName;
    
    m_skin = new ButtonSkin(this, skinName);
 		 
    setNormalImage(m_skin.getImage(NORMAL_IMAGE));
    setHighlightedImage(m_skin.getImage(HIGHLIGHTED_IMAGE));
    setPressedImage(m_skin.getImage(PRESSED_IMAGE));
    setDisabledImage(m_skin.getImage(DISABLED_IMAGE));
 	
    sizeToFit();
 		
    invalidate();
    repaint();
  }

  /**
   * Resizes only once the button is displayable (has its native peer), and ignores a zero or
   * negative result. Before that the size is left as it is.
   */
  private void sizeToFit() {
    if (isDisplayable()) {
      Dimension d = figureMySize(getGraphics());
      if ((d.width>0) && (d.height>0)) {
        setSize(d.width, d.height);
        invalidate();
        repaint();
      } else {
        // its not a valid size to set, so just let go of it
      }
    } else {
      // without a peer there is nothing to size to yet
    }

  }

  /**
   * A non-empty, preloaded skin dictates the size. Otherwise the size is the label text plus
   * padding. For example, a 50 px label with ascent 12 and descent 3 gives 62 x 23.
   */
  protected Dimension figureMySize(Graphics g) {
    int width, height;
    if ((m_skin.isEmpty()==false) && (m_skin.isPreloaded())) {
      // use the previously primed image
      width = m_skin.getWidth();
      height = m_skin.getHeight();
    } else {
      FontMetrics fm = getFontMetrics(getFont());
      width = fm.stringWidth(getLabel())+TEXT_XPAD;
      height = fm.getMaxAscent()+fm.getMaxDescent()+TEXT_YPAD;
    }
    return new Dimension(width, height);
  }

  public String getSkin() {
    return m_skin.getName();
  }

  /**
   * Fallback order: the explicit command, then the label (which itself falls back to the name),
   * then "".
   */
  public String getActionCommand() { 
    String command = m_actionCommand;
    if (command==null) {
      command = getLabel();
    }
    if (command==null) {
      command = "";
    }
    return command;
  }

  public void setActionCommand(String command) {
    m_actionCommand = command;
  }

  /**
   * The new label changes the size only when the size comes from the text rather than the skin.
   */
  public void setLabel(String label) {
    m_label = label;
    sizeToFit();
  }
 	 	
  public String getLabel() {
    String label = m_label;
    if (label==null) {

      label = getName();
    }
    if (label == null) {
      label = "";
    }
    return label;
  }

  public void setShowingLabel(boolean showingLabel) {
    if (showingLabel != m_showingLabel) {
      m_showingLabel = showingLabel;
      repaint();
    }
  }

  public boolean isShowingLabel() {
    return m_showingLabel;
  }

  public void addActionListener(ActionListener listener) {
    m_actionListeners = AWTEventMulticaster.add(m_actionListeners, listener);
  }

  public void removeActionListener(ActionListener listener) {
    m_actionListeners = AWTEventMulticaster.remove(m_actionListeners, listener);
  }

  private void setHighlightedImage(Image image) {

    m_highlightedImage = image;
  }

  private void setPressedImage(Image image) {

    m_pressedImage = image;
  }

  private void setNormalImage(Image image) {
    m_normalImage = image;
  }

  private void setDisabledImage(Image image) {

    m_disabledImage = image;
  }

  /**
   * Enabling always returns to NORMAL, even if the pointer is over the button.
   */
  public void setEnabled(boolean enabled) {
    if (isEnabled() != enabled) {
      super.setEnabled(enabled);
      setState( enabled ? NORMAL : DISABLED );
    }
  }

  private int getState() {
    return m_state;
  }

  private void setState(int value) {
    if (m_state != value) {
      m_state = value;
      repaint();
    }
  }

  /**
   * Re-entering after a press dragged off restores PRESSED, so the release can still fire.
   * DISABLED and PRESSED are left as they are.
   */
  private void mouseEntered() {
    switch(getState()) {
      case OFF_PRESSED :
        setState(PRESSED);
      break;
      case NORMAL :
        setState(HIGHLIGHTED);
      break;
      case HIGHLIGHTED:
        // do nothing
      break;
    }
  }

  private void mouseExited() {
    switch(getState()) {
      case PRESSED :
        setState(OFF_PRESSED);
      break;
      case NORMAL :
        // do nothing
      break;
      case HIGHLIGHTED:
        setState(NORMAL);
      break;
    }
  }

  /**
   * A press counts only from HIGHLIGHTED, so a disabled button, or one the pointer never entered,
   * never reaches PRESSED.
   */
  private void mousePressed() {
    switch(getState()) {
      case HIGHLIGHTED:
        setState(PRESSED);
      break;
      case PRESSED :
        // again ?
      break;
    }
  }

  /**
   * The action fires only when the button is released while PRESSED, that is, with the pointer
   * still over it. A release after dragging off (OFF_PRESSED) returns to NORMAL and fires nothing.
   */
  private void mouseReleased() {
    switch(getState()) {
      case PRESSED :
        setState(HIGHLIGHTED);
        postActionEvent();
      break;
      case NORMAL :
        // do nothing
      break;
      case OFF_PRESSED:
        setState(NORMAL);
      break;
    }
  }

  private void postActionEvent() {
    if (m_actionListeners != null) {
      ActionEvent event = new ActionEvent(this,
            ActionEvent.ACTION_PERFORMED,
            getActionCommand());
      m_actionListeners.actionPerformed(event);
    } else {
      // do nothing if no listeners
    }
  }

  /**
   * The state changes before super passes the event on to registered mouse listeners.
   */
  public void processMouseEvent(MouseEvent e) {
    switch(e.getID()) {
      case MouseEvent.MOUSE_ENTERED:
        mouseEntered();
        break;
      case MouseEvent.MOUSE_EXITED:
        mouseExited();
        break;
      case MouseEvent.MOUSE_PRESSED:
        mousePressed();
        break;
      case MouseEvent.MOUSE_RELEASED:
        mouseReleased();
        break;

    }
    super.processMouseEvent(e);
  }

  /**
   * Paints without clearing first, since the state image covers the whole area.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * The state image is stretched to the current size. Nothing is drawn when there is no normal
   * image.
   */
  public void paint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    if (m_normalImage != null) {
 	
      // we have a skin, draw the image for the current state
      switch(getState()) {
        case HIGHLIGHTED:
          g.drawImage(m_highlightedImage, 0, 0, w, h, this);
          break;
        case PRESSED:
          g.drawImage(m_pressedImage, 0, 0, w, h, this);
          break;
        case NORMAL:
          // fall through
        case OFF_PRESSED:
          // when you move the mouse off after you have pressed
          // it, the button reverts to normal state
          g.drawImage(m_normalImage, 0, 0, w, h, this);
          break;
        case DISABLED:
          g.drawImage(m_disabledImage, 0, 0, w, h, this);
          break;
        default:
          System.out.println(getClass().getName() + " invalid state!!!");
      }
    }
    if (m_showingLabel) {
      drawLabel(g);
    }
  }

  private void showImageDetails(String name, Image image) {
    int w = -1;
    int h = -1;
    if (image != null) {
      w = image.getWidth(this);
      h = image.getHeight(this);
    }
    System.out.println("Button " + getActionCommand() + ":: " + name + " image is " + image
      + " " + w + ", " + h);
  }

  public void drawLabel(Graphics g) {
    FontMetrics fm = getFontMetrics(getFont());
    int w = getSize().width;
    int h = getSize().height;
    if (getState() != DISABLED) {
      g.setColor(getForeground());
    } else {
      // a disabled label is drawn in a grey blended from
      // the background and foreground colors
      Color b = getBackground();
      Color f = getForeground();
      // Each channel is averaged, then the three averages are averaged. A white background and
      // black foreground give grey 127, 127, 127.
      int r = (b.getRed()+f.getRed())/2;
      int gr = (b.getGreen()+f.getGreen())/2;
      int bl = (b.getBlue()+f.getBlue())/2;

      int sum = (r+gr+bl)/3;

      g.setColor( new Color(sum, sum, sum)); 
    }
    g.setFont(getFont());
    // Centres the text. A width of 100 with 40 px of text gives x = 30, and the baseline is offset
    // so that ascent and descent sit centred vertically.
    int x = (w - fm.stringWidth(getLabel()))/2;
    int y = (h + fm.getMaxAscent() - fm.getMaxDescent())/2;
    g.drawString(getLabel(), x, y);
  }

  /**
   * Draws a two-pixel bevel whose light and dark edges swap while PRESSED.
   */
  public void drawButton(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    // background color first
    g.setColor(getBackground());
    g.fillRect(0, 0, w, h);

    // now shadows etc
    g.setColor( (getState() == PRESSED) ? Color.black : Color.white);
    g.drawLine(0, 0, 0, h-1);
    g.drawLine(0, 0, w-1, 0);
    g.setColor( (getState() == PRESSED) ? Color.black : Color.lightGray);
    g.drawLine(1, 1, 1, h-2);
    g.drawLine(1, 1, w-2, 1);
    g.setColor( (getState() == PRESSED) ? Color.white : Color.black);
    g.drawLine(1, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);
    g.setColor( (getState() == PRESSED) ? Color.lightGray : Color.black);
    g.drawLine(2, h-2, w-2, h-2);
    g.drawLine(w-2, 0, w-2, h-2);

    drawLabel(g);
  }


  private void writeObject(ObjectOutputStream out) 
    throws IOException {
    out.defaultWriteObject();
  }

  /**
   * Re-applies the named skin through the default skin manager after reading.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    setSkinManager(null);
    setSkin(m_skinName);
  }



  /**
   * Placeholders are registered first, then the manager fills them, then missing states are filled
   * in and preloaded.
   */
  protected static class ButtonSkin extends Skin {
    private final SkinnableButton owner;

    public ButtonSkin(SkinnableButton owner, String skinName) {
      super(skinName);
      this.owner = owner;

      // just create the placeholders .....
      super.addImagePlaceholder(NORMAL_IMAGE);
      super.addImagePlaceholder(HIGHLIGHTED_IMAGE);
      super.addImagePlaceholder(PRESSED_IMAGE);
      super.addImagePlaceholder(DISABLED_IMAGE);

      // populate it with the appropriate images
      owner.m_skinManager.populateSkin(this);

      // now construct and put in the appropriate images in the skin, and
      // set the params properly (auto-preload on/off, etc). A skin that
      // found no image stays empty, so the label sizes the button.
      if (!isEmpty()) validateImages();
    }


    private void validateImages() {
      // fill in images for states that have no custom image
      // from the ones that are available
   
      Image normal = super.getImage(NORMAL_IMAGE);
      Image highlighted = super.getImage(HIGHLIGHTED_IMAGE);
      Image pressed = super.getImage(PRESSED_IMAGE);
      Image disabled = super.getImage(DISABLED_IMAGE);
   
      // there always is a "normal state with an image", even if
      // its an empty image
   
      if(normal==null) normal = owner.m_skinManager.getEmptyImage();
   
      // Missing images borrow from their neighbours. Highlighted falls back to normal, and pressed
      // falls back to highlighted, so with only a normal image all three states draw the same
      // picture.
      if (highlighted==null) highlighted = normal;
      if (pressed==null) pressed = highlighted;
      if ((disabled==null) && (normal!=null)) {
        // disabled is a greyscale'd normal
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        GrayscaleImageFilter filter = new GrayscaleImageFilter();
        // The greyscale disabled image is built from normal only when the skin supplies no
        // disabled image of its own.
        disabled = toolkit.createImage(
             new FilteredImageSource(normal.getSource(), filter));

      }
   
      // now put the images back into the skin
      super.setAutoPreload(false); // turn off preloading while
                                       // the images are put in
   
      super.putImage(NORMAL_IMAGE, normal);
      super.putImage(HIGHLIGHTED_IMAGE, highlighted);
      super.putImage(PRESSED_IMAGE, pressed);
      super.putImage(DISABLED_IMAGE, disabled);
   
      // Auto-preload is off while the images are put back. They are then preloaded in one pass. On
      // interruption the exception is only logged, and auto-preload is still switched back on
      // below.
      try {
        super.preload(); // load all images once
      } catch (InterruptedException e) {
        Debug.ex(e);
      }
   
      super.setAutoPreload(true); // turn preloading back on
    }
  }


}
