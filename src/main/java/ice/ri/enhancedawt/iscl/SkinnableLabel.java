package ice.ri.enhancedawt.iscl;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
  SkinnableLabel is a simple skinnable label that can be Left, Right or
  Center aligned.  The preferred size is either the size given by the
  current skin, or the size of the string given in the current font.

  The background image can either be Stretched to fill the background of
  the component, or it can be tiled.

  The Text can optionally be indented by indent pixels.

  The label will invalidate its parent when its skin or preferred size
  changes so that the container can repack and layout the contained
  components.<P>
 */
public class SkinnableLabel extends Canvas implements Skinnable
{
    //
    // Constants
    //

    /** Center justified alignment for text */
    public static final int CENTER = 0;
    /** Right justified alignment for text */
    public static final int RIGHT = 1;
    /** Left justified alignment for text */
    public static final int LEFT = 2;

    /** Stretch the background image to fill the canvas */
    public static final int STRETCH = 3;
    /** Tiles the background image to fill the canvas */
    public static final int TILE = 4;

    /** backgroundImage image name (key) */
    public static final String BACKGROUND_IMAGE = "background";

    // the skin currently in use
    protected transient Skin    m_skin     = null;

    // the specific Default Skin for this Object
    public static final String DEFAULT_SKIN = "defaultLabel";
    // identify which initial skin to use.
    protected String  m_skinName = DEFAULT_SKIN;

    /** The image that will be tiled or stretched to fill the background */
    private transient Image        m_backgroundImage;

    /** Optional preferred size ... may or may not be defined */
    private Dimension m_prefSize              =  null;
    /** The label Text */
    private String      m_text;
    /** The Alignment of the label Text */
    private int         m_alignment;
    /** If true, then the label will be transparent (NOT YET IMPLEMENTED) */
    private boolean     m_transparent = true;
    /** Number of pixels indented from the LEFT or RIGHT */
    private int         m_indent;
    /** The PaintMode, How the background image should be displayed */
    private int         m_displayMode  = TILE;
    
    /** the SkinManager handling this skinnable item */
    private transient SkinManager m_skinManager;

    /**
     * Fixed stream identifier; changing it makes previously serialized labels unreadable by this
     * class.
     */
    static final long serialVersionUID = -3301935023653523198L;

    /**
      Default Constructor - Creates a Left Justified Label with no text,
      using the default skin.<P>
     */
    public SkinnableLabel()
    {
        //
        // default label on an empty string with left justification
        this("", DEFAULT_SKIN, LEFT);
    }

    public SkinnableLabel(String text)
    {
        //
        // label with the default skin and left justification
        this(text, DEFAULT_SKIN, LEFT);
    }

    public SkinnableLabel(String text, 
                          String skinName)
    {
        //
        // label with left justification
        this(text, skinName, LEFT);
    }

    /**
     * Order matters: the manager must be set before setSkin, because LabelSkin asks the owner's
     * manager to populate itself. setSkinManager(null) already applies the default skin once, so
     * setSkin then builds a second skin for the requested name.
     */
    public SkinnableLabel(String text, 
                          String skinName,
                          int    alignment)
    {
        // 
        // assign the default skin manager
        this.setSkinManager(null);
        
        //
        //  apply the requested skin
        this.setSkin(skinName);
        
        //
        // set the initial text
        this.setText(text);

        //
        // set up the default font, size and style
        super.setFont(new Font("Dialog", Font.PLAIN, 12));

        //
        // set up the alignment
        this.setAlignment(alignment);

        // Redundant for a fresh instance, since int fields start at zero, but keeps every
        // constructor ending with an explicit indent.
        m_indent = 0;
    }

    /**
     * Sets the associated SkinManager for this object.
     * If sm is passed in as null, the default SkinManager
     * is assigned instead. The current skin is then re-applied.
     *
     * @param sm The skin manager to handle the supplied skin.
     */
    public void setSkinManager(SkinManager sm)
    {
        // A null manager is never stored; LabelSkin dereferences it while it is being constructed.
        if (sm == null) 
        {
            //
            // assign the default skin Manager
            sm = SkinManager.getDefaultSkinManager();
        }

        // set-up the local skin manager..
        m_skinManager = sm;
        
        // re-apply the current skin through the new manager
        setSkin(m_skinName);
    }
    
    /**
     * gets this objects associated SkinManager
     *
     * @return This objects SkinManager
     */
    public SkinManager getSkinManager()
    {
        return m_skinManager;
    }
        

    /**
      Constructor for a Left Justified Label with no text and a specific
      background image.<P>
        @param image Image to tile in the background of the label panel
     */
    public SkinnableLabel(Image image)
    {
        //
        // default label on an empty string with left justification
        this("", image, LEFT);
    }

    /**
      Constructor for a Left Justified Label with specific text, and
      background image.<P>
        @param text The text to appear in the SkinnableLabel
        @param image Image to tile in the background of the label panel
     */
    public SkinnableLabel(String text, Image image)
   {
        //
        // label with left justification
        this(text, image, LEFT);
    }


    /**
        Construct a Label with text, a background image and alignment.<P>
        
        @param text the text to display
        @param image the image that will be drawn for the background
        @param alignment LEFT, RIGHT or CENTER.
     */
    public SkinnableLabel(String text, Image image, int alignment)
    {
        // The default skin manager applies the default skin first, so that the image passed here
        // replaces the skin's background entry. Any later setSkin call drops it again.
        this.setSkinManager(null);
        this.setText(text);
        this.setBackgroundImage(image);
        this.setAlignment(alignment);
        m_indent = 0;
    }

    /**
     *  Sets the skin to use; a null or empty name selects the default skin.
     */
    public void setSkin(String skinName)
    {
        // check to see whether the skin name was either null or empty..
        //
        if ( (skinName == null) || (skinName.equals("")) )
        {
            //
            //  set the skin to default item
            skinName = DEFAULT_SKIN;
        }

        //
        //  set the local skin name as supplied by the caller
        m_skinName = skinName;

        // create a new skin now that we definitely have a name
        m_skin = new LabelSkin(this, skinName);
        
        // get the background image if any defined in the
        //   active skin...
        setBackgroundImage(m_skin.getImage(BACKGROUND_IMAGE));
        
        //
        // the new skin may change the preferred size, so the
        //  parent should re-perform its layout
        //
        invalidateParent();
        
        repaint();
    }

    /**
     * Invalidates the parent container, if any, so that it
     * re-lays out this component.
     */
    private void invalidateParent()
    {        
        // Before the label is added to a container there is no parent to invalidate, so the call
        // is skipped.
        Container parent = this.getParent();
        if (parent != null) 
        {
            //
            // the preferred size may have changed, so inform
            //   the parent immediately
            parent.invalidate();
        }
    }

    /**
     * getter for the current Skin
     */
    public String getSkin()
    {
        // Throws NullPointerException if no skin has been applied yet.
        return m_skin.getName();
    }

    /** Sets the Image to draw in the background.<P> */
    private void setBackgroundImage(Image image)
    {
        m_backgroundImage = image;
    }

    /** Set the Alignment of the label. LEFT, RIGHT or CENTER. */
    public void setAlignment(int align)
    {
        // Values are stored as given, without range checks; paint treats any unknown value as
        // LEFT.
        if (align != m_alignment)
        {
            // note: this doesn't change the BG image or size of this component..
            //       but it does re-paint the text...
            m_alignment = align;
            repaint();
        }
    }
    /** Returns the current Label Alignment. */
    public int getAlignment()
    {
        return(m_alignment);
    }

    /** Sets the label Text. A null text is replaced by the class name.
        @param text String */
    public void setText(String text)
    {
        // Null text becomes the class name, so getText and paint never deal with null.
        if (text == null)
        {
            // assign some appropriate default text
            text = this.getClass().getName();
        }
        m_text = text;

        repaint();
    }

    /** Returns the label Text. */
    public String getText()
    {
        return(m_text);
    }

    /**
     *  Sets the Images PaintMode. STRETCH will stretch the image to the
     *  bounds of the Component. TILE will tile the image across
     *  the Component.<P>
     *
     *  Default is TILE.<P>
     *
     *  @param mode The Paint Mode, either STRETCH or TILE
     */
    public void setDisplayMode(int mode)
    {
        // Unknown modes are stored as given, and paint draws them as TILE.
        if (mode != m_displayMode)
        {
            // note: this doesn't change the BG image or size of this component..
            //       but it does re-paint the BG image...
            this.m_displayMode = mode;
            this.repaint();
        }
    }

    /** Returns the Image display, STRETCH or TILE. */
    public int getDisplayMode()
    {
        return(this.m_displayMode);
    }

    /** Sets the transparency of the label. Default is true.<P>

        NOT YET IMPLEMENTED
        @param b The new Transparency condition for the label.
         */
    public void setTransparent(boolean b)
    {
        if (m_transparent != b)
        {
            m_transparent = b;
            repaint();
        }
    }

    /** Returns true if the label is tranparent. */
    public boolean isTransparent()
    {
        return (m_transparent);
    }

    /* Returns the explicitly set preferred size if there is one;
       otherwise the size given by the preloaded skin, or else
       the size of the text in the current font plus the indent.*/
    public Dimension getPreferredSize()
    {
        // Returns the stored Dimension object itself, not a copy, so callers that change it also
        // change this label's preferred size.
        Dimension d = m_prefSize;

        if (m_prefSize == null)
        {
            int w = 0;
            int h = 0;
         
            // Skin dimensions are used only when the skin has content and has been preloaded;
            // otherwise the size comes from the text.
            if (!m_skin.isEmpty() && m_skin.isPreloaded() )
            {
                //
                // use the skin dimensions
                //
                w = m_skin.getWidth();
                h = m_skin.getHeight();
            }
            else 
            {
                // calculate the size from the current string
                // and the current font...
                FontMetrics fm = getFontMetrics(getFont());
                // For example, text 50 pixels wide with an indent of 6 gives a preferred width of
                // 56. Only one indent is added, on the aligned side.
                w = fm.stringWidth(this.getText()) + m_indent;
                // Height covers the font's full ascent-to-descent range, so any glyph fits
                // whatever the string contains.
                h = fm.getMaxAscent() + fm.getMaxDescent();
            }

            d = new Dimension(w, h);
        }
        
        return d;
    }

    /** Sets the label's preferred size; null means unset.
        @param size Dimension */
    public void setPreferredSize(Dimension size)
    {
        // check to see if we have a change..
        if (this.m_prefSize != size)
        {
            // The test compares references, so setting an equal but different Dimension object
            // still invalidates the parent and repaints.
            m_prefSize = size;  // null implies unset

            // our preferred size has changed, therefore inform
            //   our parent that we have been invalidated
            invalidateParent();

            repaint();
        }
    }

    /**
     *  The Indent determines how much padding (controlled by either
     *  LEFT or RIGHT alignment) is added to the physical left or
     *  right of the text string.  ie. for Left Justification by 6 pixels,
     *  the indent should be set to 6. Values of zero or less give no
     *  indent.<P>
     *
     *  @param x The number of pixels to indent the text...
     */
    public void setIndent(int x)
    {
        // Negative indents are clamped to zero, so getIndent never returns a negative value.
        if (x <= 0) 
        {
            m_indent = 0;
        }
        else
        {
            m_indent = x;
        }

        // ask the parent to re-layout
        Component parent;
        // Unlike setText and setAlignment, this does not repaint; the new indent shows after the
        // next layout or paint.
        if ( (parent = getParent()) != null)
        {
            parent.invalidate();
        }

    }

    /** Return the current Indent (if any) */
    public int getIndent()
    {
        return(m_indent);
    }


 
    /** Overrides update to prevent AWT from clearing the Label panel. Preventing
        the clearing makes the tiling of the Background Image smoother.
        @param g Must be a Graphics object */
    public void update(Graphics g)
    {
        // Skipping the default clear prevents flicker, because the background is fully redrawn by
        // paint.
        paint(g);
    }



    /** Paints the background image through an off-screen buffer and then
        draws the label Text. */
    public void paint(Graphics g)
    {
        // capture the size attributes
        int w = this.getSize().width;
        int h = this.getSize().height;

        // createImage cannot build a zero-sized image, so a label with no area paints nothing.
        if (w <= 0 || h <= 0)
        {
            return;
        }
        // createImage returns null when the component is not displayable, so offG would then
        // throw.
        Image    offI   = createImage(w, h);
        Graphics offG   = offI.getGraphics();
        //
        // draw the background Image into the off-screen buffer
        if (m_backgroundImage != null)
        {
            int iw = 0, ih = 0, iWide = 0, iTall = 0;

            switch(m_displayMode)
            {
                case STRETCH:
                    // Draw the image, scaled, to fill the whole panel.
                    offG.drawImage(m_backgroundImage, 0, 0, w, h, this);
                    break;

                case TILE:
                default:
                    // A null observer is passed here; an image that is not fully loaded reports
                    // -1, which is handled below.
                    iw = m_backgroundImage.getWidth(null);
                    ih = m_backgroundImage.getHeight(null);

                    if (iw <= 0)
                    {
                        // Falls back to 40-pixel tiles so the division and modulo below never
                        // divide by zero.
                        iw = 40;
                    }
                    if (ih <= 0)
                    {
                        ih = 40;
                    }

                    // Rounds the tile count up. For example, w = 100 and iw = 40 gives 2 + 1 = 3
                    // tiles, with the last one clipped.
                    iWide = w / iw + (w % iw > 0 ? 1 : 0);
                    iTall = h / ih + (h % ih > 0 ? 1 : 0);

                    for(int y = 0; y < iTall; y++)
                    {
                        for(int x = 0; x < iWide; x++)
                        {
                            offG.drawImage(m_backgroundImage, x * iw, y * ih, iw, ih, this);
                        }
                    }
                    break;
            }
        }
        // copy the off screen image content onto the screen
        g.drawImage(offI, 0, 0, null);
        offG.dispose();

        // set up the initial font details
        FontMetrics fm = getFontMetrics(getFont());

        //
        // set up the foreground color
        g.setColor(getForeground());
        
        //
        // set up the actual font...
        g.setFont(getFont());
                
        // now draw the label..
        // The text baseline is placed so that the span from max ascent
        // to max descent is vertically centered.

        // Label within an appropriate justification mode
        switch (m_alignment)
        {
        case CENTER:
            // Baseline y = (h + ascent - descent) / 2 vertically centres the glyph box. For
            // example, h = 20, ascent 12 and descent 4 gives y = 14.
            g.drawString(getText(), (w - fm.stringWidth(getText()))/2, (h + fm.getMaxAscent() - fm.getMaxDescent()) / 2);
            break;

        case RIGHT:
            // Text may start at a negative x when it is wider than the label, and is then clipped
            // on the left.
            g.drawString(getText(), w - fm.stringWidth(getText()) - m_indent, (h + fm.getMaxAscent() - fm.getMaxDescent()) / 2);
            break;

        case LEFT:
            g.drawString(getText(), m_indent, (h + fm.getMaxAscent() - fm.getMaxDescent()) / 2);
            break;
        default:
            // An invalid alignment is permanently reset to LEFT during painting.
            m_alignment = LEFT;
            g.drawString(getText(), m_indent, (h + fm.getMaxAscent() - fm.getMaxDescent()) / 2);
            break;
        }
    }

    /**
     * Only the default fields are written; the transient skin, skin manager and background image
     * are not saved.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
        os.defaultWriteObject();
    }


    /**
     * Re-applies the named skin through the default skin manager after reading.
     */
    private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
        is.defaultReadObject();
        setSkinManager(null);
    }

    // Local class to implement the skin; it holds a single
    //  background image placeholder populated by the owner's skin manager
    protected static class  LabelSkin extends Skin
    {
        // the label that owns this skin
        private final SkinnableLabel owner;

        /**
         * The owner's m_skinManager must already be set, otherwise populateSkin throws.
         */
        public LabelSkin(SkinnableLabel owner,String skinName) {
            super(skinName);            // inherit a name
            this.owner = owner;         // assign the owner.
            // The placeholder is registered before populateSkin so the manager can fill the
            // background entry.
            addImagePlaceholder(BACKGROUND_IMAGE);
            owner.m_skinManager.populateSkin(this);
        }
    }
}
