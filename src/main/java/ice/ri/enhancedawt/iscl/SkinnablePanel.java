package ice.ri.enhancedawt.iscl;

import ice.debug.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A panel whose background comes from a skin image, drawn stretched, centered or tiled, and
 * painted through an off-screen image whenever a background image is present.
 */
public class SkinnablePanel extends Panel implements Skinnable {

	public static final int STRETCH = 0; 
	public static final int CENTERED = 1; 
	public static final int TILE = 2; 

	protected static final String BACKGROUND_IMAGE = "background";
	
	protected transient Skin m_skin=null;
	
	public static final String DEFAULT_SKIN = "defaultPanel";
	protected String m_skinName = DEFAULT_SKIN;
	
	/**
	 * Transient images are not serialized; readObject gets the background image again from the
	 * skin, and paint makes a new buffer.
	 */
	private transient Image m_offImg = null;
	private transient Image m_backgroundImage;
	private Dimension m_prefSize;
	private int m_displayMode=STRETCH;
	@SuppressWarnings("unused")
	private boolean m_transparent = true;
	private boolean m_isNotified = false;
	private boolean m_isDoubleBuffered = false;

	private transient SkinManager m_skinManager;

	static final long serialVersionUID = -38827909901896548L;
	
       /**
 	* Set the skin manager the first time. Do this before set skin name.
 	*/
	public void setSkinManager(SkinManager manager){
		if (manager == null)
			manager = SkinManager.getDefaultSkinManager();	
		m_skinManager=manager; 
	}
	
	public SkinManager getSkinManager(){
		return m_skinManager; 
	}

    /**
     * Construct a panel without layout, using the default skin.
     */
    public SkinnablePanel(){
	super();
	// A null layout means children keep the bounds they are given; the panel never positions them
	// itself.
	super.setLayout(null);
	// The manager must be set before setSkin, because building the PanelSkin asks this panel's
	// manager to populate it.
	setSkinManager(SkinManager.getDefaultSkinManager());
	setSkin(DEFAULT_SKIN);
    }	

    /**
     * Construct a skinable panel with layout.
     */
    public SkinnablePanel(SkinManager manager, String skinName, LayoutManager layout){
	super();
	super.setLayout(layout);
	setSkinManager(manager);
	setSkin(skinName);
    }

    /**
     * Set the skin manager for the panel and set the skin calling setSkin(skinName);
     * @param manager the SkinManager to use for loading our skin.
     * @param skinName the name of the skin to load
     */
    public void buildSkin(SkinManager manager, String skinName){
	m_skinManager=manager;
	setSkinManager(manager);
	m_skinName=skinName;
	setSkin(skinName);
    }

    public void setSkin(String skinName){
	if(skinName == null || skinName.equals(""))
	    skinName = DEFAULT_SKIN;
	m_skinName=skinName;
	// A new PanelSkin is built on every call, even for the current name, so the manager
	// repopulates its images each time.
	m_skin = new PanelSkin(this, skinName);
	// A skin with no background image turns double buffering off, so paint falls back to plain
	// Panel painting.
	setBackgroundImage(m_skin.getImage(BACKGROUND_IMAGE));
	repaint();
    }

    public String getSkin(){
	return m_skinName;
    }

    public void addNotify(){
	super.addNotify();
	// Children are painted into the off-screen image only after this, once the panel has a native
	// peer.
	m_isNotified=true;
    }

    private void setBackgroundImage(Image backgroundImage){
	m_backgroundImage=backgroundImage;
	setDoubleBuffered(m_backgroundImage != null);
    }

    /**
     * Set the display mode for the background image. This mode defines how the background image is displayed.
     * It may be one of three values:
     * <ul>
     * <li>if the mode is SkinnablePanel.STRETCH then the image is drawn at its own size at the top left corner
     * <li>if the mode is SkinnablePanel.CENTERED then the image size is fixed, and it is just centered on the panel.
     * <li>if the mode is SkinnablePanel.TILE then the image size is fixed and it is tiled to fill the panel
     * </ul>
     * @param mode SkinnablePanel.STRETCH, SkinnablePanel.CENTERED, or SkinnablePanel.TILE
     */
    public void setDisplayMode(int mode){
	if(mode != m_displayMode){
	    m_displayMode=mode;
	    repaint();
	}
    }

    /**
     * Get the display mode for the background image. This mode defines how the background image is displayed.
     * It may be one of three values:
     * <ul>
     * <li>if the mode is SkinnablePanel.STRETCH then the image is drawn at its own size at the top left corner
     * <li>if the mode is SkinnablePanel.CENTERED then the image size is fixed, and it is just centered on the panel.
     * <li>if the mode is SkinnablePanel.TILE then the image size is fixed and it is tiled to fill the panel
     * </ul>
     */
    public int getDisplayMode(){
	return m_displayMode;
    }

    public Dimension getPreferredSize(){
	Dimension prefSize = m_prefSize;
	if(prefSize == null)
	    prefSize=super.getPreferredSize();
	return prefSize;
    }

    public void setPreferredSize(Dimension prefSize){
	// Compared by reference, so passing an equal but distinct Dimension still invalidates the
	// parent and repaints.
	if(m_prefSize != prefSize){
	    m_prefSize = prefSize;
	    invalidateParent();
	    repaint();
	}
    }

    protected void invalidateParent(){
	Component parent = getParent();
	if(parent != null) parent.invalidate();
    }

    public void invalidate(){
	super.invalidate();
	// Dropping the buffer forces paint to create a fresh off-screen image at the current size.
	m_offImg = null;	
    }

    /**
     * Tells whether the panel is being drawn doubly buffered
     * @return true if double buffered drawing is applied
     */
    public boolean isDoubleBuffered()
    {
	    return m_isDoubleBuffered;
    }

    /**
     * Allows to set/reset the double buffering mode for this panel.
     * It is switched on whenever a background image is set, and off
     * if there is no such one.
     * @param _doDoubleBuffer true to paint through an off screen image
     */
    public void setDoubleBuffered(boolean _doDoubleBuffer)
    {
	    m_isDoubleBuffered = _doDoubleBuffer;
    }

    /**
     * This makes updates faster (as repaint calls update, that fills the component
     * with the background colour, then calls paint.)
     */
    public void	update(Graphics g)
    {
	    // Skips the usual clear to the background colour, since paint covers the whole area
	    // itself.
	    paint(g);
    }

    public void paint(Graphics graphics)
    {
	    if (!isDoubleBuffered())
	    {
		    super.paint(graphics);
	    }
	    else
	    {
	    int width = getSize().width;
	    int height = getSize().height;
	    // createImage cannot build a zero-sized image, so empty panels paint nothing.
	    if (width <=0 || height <= 0) return; // do nothing in zero areas			
	    // We need to check whether we have a clip
	    Rectangle clip = graphics.getClipBounds();
	    if (clip == null){
		clip = new Rectangle(0,0,width,height);
	    }
	    // use off screen image
	    if((m_offImg == null)                                     ||
			    m_offImg.getHeight(this) < height              ||
			    m_offImg.getWidth(this)  < width               ){
		// The buffer is only replaced when it is too small, so it can be larger than the panel
		// after a shrink.
		if ( (width >0) && (height > 0) ) // only do this for meaningful sizes
		    m_offImg = createImage(width, height);
	    }

	    Graphics g = m_offImg.getGraphics();
	    if(m_backgroundImage == null)
	    {
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
	    }
	    else
	    {
		int imgWidth = m_backgroundImage.getWidth(null);
		int imgHeight = m_backgroundImage.getHeight(null);
		// Width and height are unknown (negative) while the image is still loading, so the panel
		// size is used instead; this also keeps TILE from dividing by zero.
		if(imgWidth <= 0) imgWidth = width;
		if(imgHeight <= 0) imgHeight = height;

		switch(m_displayMode){
		case CENTERED:
		    // fill the area around the centered image with the background colour
		    g.setColor(getBackground());
		    // The ten points trace the outer rectangle and then the inner image rectangle, so the
		    // even-odd fill leaves a frame around the image. For a 200x100 panel and an 80x40
		    // image the hole runs from (60,30) to (140,70).
		    g.fillPolygon(new int[]{0,width,width,0,0,
			    (width-imgWidth)/2,
			    (width-imgWidth)/2,
			    (width+imgWidth)/2,
			    (width+imgWidth)/2,
			    0},
			    new int[]{0,0,height,height,
			    (height-imgHeight)/2,
			    (height-imgHeight)/2,
			    (height+imgHeight)/2,
			    (height+imgHeight)/2,
			    (height-imgHeight)/2,
			    (height-imgHeight)/2},10);
		    g.setColor(getForeground());
		    if(m_backgroundImage != null){			
			g.drawImage(m_backgroundImage,
				(width-imgWidth)/2, (height-imgHeight)/2,
				imgWidth,imgHeight,
				this);
			}
		    break;
		default:
		// Unknown modes fall through to STRETCH, which draws the image at its own size at the top
		// left.
		case STRETCH:
		    if(m_backgroundImage != null){			
			g.drawImage(m_backgroundImage,
				0, 0,
				this);
		    }
		    break;
		case TILE:
		    // Rounds up so a partial tile covers the remainder: 250 wide with 100-wide tiles gives
		    // 3 columns.
		    int nCols = 	width/imgWidth + 
			(width%imgWidth > 0 ? 1 : 0);
		    int nRows = height/imgHeight + 
			(height%imgHeight > 0 ? 1 : 0);
		    for(int j=0; j<nRows; j++){
			for(int i=0; i<nCols; i++){
			    if(m_backgroundImage != null){			
				g.drawImage(m_backgroundImage,
					i*imgWidth, j*imgHeight,
					imgWidth,imgHeight,
					this);
			    }
			}
		    }
		    break;	
		}				
	    }
	    if(m_isNotified){
		// Failures while painting children are logged and swallowed, so the buffered background
		// still reaches the screen.
		try{
		    super.paint(g);
		}catch(Throwable e){
		    Debug.ex(e);
		}
	    }

	    if(m_offImg != null)
		graphics.drawImage(m_offImg,0,0,this);

	    g.dispose();

	    }
    }

    private void writeObject(ObjectOutputStream out) throws IOException{
    	out.defaultWriteObject();
    }

    /**
     * Re-applies the named skin through the default skin manager after reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
    	in.defaultReadObject();
    	setSkinManager(null);
    	setSkin(m_skinName);
    }

    protected static class PanelSkin extends Skin{
	
	/**
	 * Kept so the skin stays tied to the panel that created it.
	 */
	private final SkinnablePanel owner;
		
	public PanelSkin(SkinnablePanel owner, String name){
	    super(name);
	    this.owner=owner;
	    addImagePlaceholder(BACKGROUND_IMAGE);
	    
	    // Reads the owner's manager directly, so it must already be set when the skin is built.
	    owner.m_skinManager.populateSkin(this);
		    
	}
    }
}
