package ice.ri.enhancedawt.iscl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A progress meter object
 */
public class SkinnableProgressMeter extends LightweightBase implements Skinnable{
    
    public final static int LEFT_TO_RIGHT = 0;
    public final static int RIGHT_TO_LEFT = 1;
    public final static int TOP_TO_BOTTOM = 2;
    public final static int BOTTOM_TO_TOP = 3;
    
    
    protected transient Skin m_skin=null;
	
    public static final String DEFAULT_SKIN = "defaultProgressMeter";
    protected String m_skinName = DEFAULT_SKIN;
	
    private int m_percentage = 0;	
    /**
     * Holds one of the four direction constants; setDirection rejects anything outside 0 to 3.
     */
    private int m_direction = LEFT_TO_RIGHT;
	
    /**
     * The name of the background image for the meter
     */
    public final static String BACKGROUND_IMAGE = "background";
	
    /**
     * The name of the progress image for the meter
     */
    public final static String PROGRESS_IMAGE = "progress";
	
    private transient Image m_backgroundImage = null;
    private transient Image m_progressImage = null;
    
    protected transient SkinManager m_skinManager;
    
    static final long serialVersionUID = 6319590038972036403L;

    /**
     * Constructs a default skinnable progress meter, with the default skin
     * set, and sets the manager to be the shared skin manager (see
     * SkinManager.getDefaultSkinManager() for details).
     * @see SkinManager
     */
    public SkinnableProgressMeter(){
	this(DEFAULT_SKIN);
    }	
	
    /**
     * Constructs a skinnable progress meter with the specified skin, and
     * sets the skin manager to be the shared skin manager (see
     * SkinManager.getDefaultSkinManager() for details).
     * @param skinName the name of the skin to use for this progress meter.
     * @see SkinManager
     */
    public SkinnableProgressMeter(String skinName){
	// A null manager selects the default one; this call also applies the default skin before the
	// requested skin is set.
	setSkinManager(null);
	setSkin(skinName);
    }

    /**
     * Set a reference to the skin manager to use when loading and managing
     * skins for this progress meter.
     * @param manager the skin manager to use. A skin manager can be used by
     * several components, or each component can have it's own skinmanager.
     * @see SkinManager
     */
    public void setSkinManager(SkinManager manager){
	if (manager == null)
		manager = SkinManager.getDefaultSkinManager();	
	m_skinManager=manager;
	// Reapplies the current skin so its images come from the new manager.
	setSkin(m_skinName);		
    }

    
    /**
     * Get the skin manager that is being used to handle skins for this
     * progress meter.
     * @return the skin manager the progress meter is using
     * @see SkinManager
     */
    public SkinManager getSkinManager(){
	return m_skinManager; 
    }
	
    /**
     * Set the skin to use for this progress meter.
     * <br><br>
     * If the name is null or empty, the default skin is used. The skin must
     * be registered with the skin manager for the progress meter to find it
     * when it requests it. If the images cannot be found, the progress
     * meter is drawn using the colors set.
     * <br>
     * Changing the skin causes the component to be redrawn.
     * @param skinName the name of the skin to use for this progress meter
     */
    public synchronized void setSkin(String skinName){
	if(skinName == null || skinName.equals(""))
	    skinName = DEFAULT_SKIN;
	m_skinName=skinName;
	m_skin = new ProgressMeterSkin(this, skinName);
	setBackgroundImage(m_skin.getImage(BACKGROUND_IMAGE));
	setProgressImage(m_skin.getImage(PROGRESS_IMAGE));
	repaint();
    }

    public void sizeToFit(){
	// Uses the background image size when there is one, otherwise 250 by 20; a still-loading image
	// reports -1 for each side.
	setSize(figureMySize(getGraphics()));
    }

    protected Dimension figureMySize(Graphics g){

	int w,h;
	if(m_backgroundImage != null){
	    w = m_backgroundImage.getWidth(this);
	    h = m_backgroundImage.getHeight(this);
	}else{
	    w = 250;
	    h = 20;
	}

	return new Dimension(w,h);
    }

    /**
     * Get the skin name that this progress meter is using.
     * @return the name of the skin this progress meter is using.
     */
    public synchronized String getSkin(){
	return m_skin.getName();
    }
	
    private void setBackgroundImage(Image image){
	m_backgroundImage=image;
    }	

    private void setProgressImage(Image image){
	m_progressImage=image;
    }

    /**
     * Gets the current percentage set for the meter.
     * @return the percentage.
     */
    public int getPercentage(){
	return m_percentage;
    }

    /**
     * Set the percentage complete of the meter.
     * <ul>
     * <li>a percentage less than zero will be set to zero
     * <li>a percentage over 100 will be set to 100.
     * </ul>
     * @param percent the percentage to set the meter to be.
     */
    public void setPercentage(int percent){
	// Clamps to 0 to 100 so the clip width computed in paint stays inside the meter.
	if(percent < 0)     percent = 0;
	else if(percent > 100) percent = 100;
		
	m_percentage = percent;
	repaint();
    }
    
    /**
     * Gets the current direction set for the meter. The default value of
     * this is LEFT_TO_RIGHT.
     */
    public int getDirection(){
	return m_direction;
    }

    /**
     * Set the direction to place the meter.
     * <ul>
     * <li>if the value is between 0 and 3 then the direction is set to that
     * direction value
     * <li>if the value is out of the range of directions then the direction is not changed.
     * </ul>
     * @param direction the direction to set the meter progress as.
     */
    public void setDirection(int direction){
	if((direction < 0) || (direction > BOTTOM_TO_TOP))
	    return;
	m_direction=direction;
	invalidate();
	repaint();
    }
    
    // Paint directly, without clearing the background first.
    public void update(Graphics g){
	paint(g);
    }
    
    public void paint(Graphics g){
	// Paints at the preferred size rather than the current size, into a fresh off-screen image on
	// every call.
	int width = getPreferredSize().width;
	int height = getPreferredSize().height;
	int x = 0, y = 0;
		
	Image i = createImage(width, height);
	Graphics g2 = i.getGraphics();
		
	// Draws the background for the meter if we don't have an image to paint
	// to use.
	if(m_backgroundImage == null){
	    g2.setColor(Color.black);
	    g2.drawLine(0, 0, 0, height - 1);
	    g2.drawLine(0, 0, width - 1, 0);
			
	    g2.drawLine(1, 1, 1, height - 2);
	    g2.drawLine(1, 1, width - 2, 1);
			
	    g2.setColor(Color.white);
	    g2.drawLine(1, height - 1, width - 1, height - 1);
	    g2.drawLine(width - 1, 0, width - 1, height - 1);
						
	    g2.setColor(Color.lightGray);
	    g2.drawLine(2, height - 2, width - 2, height - 2);
	    g2.drawLine(width - 2, 0, width - 2, height - 2);					
	}
		
	// Our background image fits to the meter span we have, so we need to
	// start at the center. We already know we have a background image.		
	if(m_progressImage != null && m_backgroundImage != null){
	    // Centers the background image within the meter; the progress image is drawn at the same
	    // offset so the two line up.
	    x = (width - m_backgroundImage.getWidth(this)) / 2;
	    y = (height - m_backgroundImage.getHeight(this)) / 2;
			
	    g2.setClip(g.getClip());
	    g2.setColor(getBackground());
	    g2.fillRect(0, 0, width, height);
	    g2.drawImage(m_backgroundImage, x, y, this);
	}

	switch(m_direction){
	default:
	case LEFT_TO_RIGHT:
	    // The filled span is width * percent / 100, truncated: at 45 percent of a 250-wide meter,
	    // 112 pixels.
	    g2.setClip(0, 0, (width * m_percentage) / 100, height);				
	    break;
	case RIGHT_TO_LEFT:
	    // Starts at the right edge minus the filled span; the width passed reaches past the image,
	    // which the image bounds cut off.
	    g2.setClip(width - (width * m_percentage) / 100, 0, width,
	    height);			
	    break;
	case TOP_TO_BOTTOM:
	    g2.setClip(0, 0, width, (height * m_percentage) / 100);				
	    break;
	case BOTTOM_TO_TOP:
	    g2.setClip(0, height - (height * m_percentage) / 100,
	    width, height);			
	    break;
	}
			
		
	// Without a background image the filled part is drawn in the foreground colour; with only a
	// background image, it is redrawn inside the clip.
	if(m_backgroundImage == null){
	    g2.setColor(getForeground());
	    g2.fillRect(0, 0, width, height);
	}else if(m_progressImage != null){								
	    g2.drawImage(m_progressImage, x, y, this);				
	}else{
	    g2.drawImage(m_backgroundImage, x, y, this);	
	}
		
	g.drawImage(i, 0, 0, this);	
	g2.dispose();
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
    }
    
    
    protected static class ProgressMeterSkin extends Skin {
            /**
             * Creates a new skin for the progress meter.
             * @param owner the progress meter that is to use this skin
             * @param name the name to give this skin to identify it from
             * other skins.
             */
            public ProgressMeterSkin(SkinnableProgressMeter owner, String name){
                super(name);
                this.owner = owner;

                super.addImagePlaceholder(BACKGROUND_IMAGE);
                super.addImagePlaceholder(PROGRESS_IMAGE);
                
                // The owner's manager must already be set, since it fills the two placeholders
                // added above.
                owner.m_skinManager.populateSkin(this);
                
            }
            private final SkinnableProgressMeter owner;
    }
}
