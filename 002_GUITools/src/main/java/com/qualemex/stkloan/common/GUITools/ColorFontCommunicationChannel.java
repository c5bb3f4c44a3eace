package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Font;

/**
 * If you want to know if a resource has been changed, call ForegroundChanged(),
 * BackgroundChanged() or FontChanged().
 *
 */

public class ColorFontCommunicationChannel
{
	// Constructors
	public ColorFontCommunicationChannel()
	{
		// Construct with all default values
		_theFont = BaseDialog.defaultFont;
		_fgColor = BaseDialog.defaultForeground;
		_bgColor = BaseDialog.defaultBackground;
		_resourceName = new String("Unnamed Resource");
	}

	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Colors.
	 */
	public ColorFontCommunicationChannel(Color fg, Color bg)
	{
		// Unlike the three-argument constructor, this one and the four-argument one store nulls as
		// given. A null color later makes the matching Set method throw, because it calls equals
		// on the stored color.
		this();
		_fgColor = fg;
		_bgColor = bg;
	}
	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Fonts.
	 */
	public ColorFontCommunicationChannel(Font font)
	{
		this();
		_theFont = font;
	}
	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Fonts and UI Colors
	 * @param fg The foreground color.
	 * @param bg The background color.
	 * @param resourceName The name of the resource used by this
	 * ColorFontCommunicationChannel 
	 */
	public ColorFontCommunicationChannel(Color fg, Color bg, String resourceName)
	{
		this();
		if(fg != null)
			_fgColor = fg;
		if(bg != null)
			_bgColor = bg;
		if(resourceName != null)
			_resourceName = resourceName;
	}
	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Fonts.
	 * @param resourceName The name of the resource used by this
	 * ColorFontCommunicationChannel 
	 */
	public ColorFontCommunicationChannel(Font font, String resourceName)
	{
		this();
		_theFont = font;
		_resourceName = resourceName;
	}
	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Fonts and UI Colors
	 * @param resourceName The name of the resource used by this
	 * ColorFontCommunicationChannel 
	 */
	public ColorFontCommunicationChannel(Color fg, Color bg, Font font, String resourceName)
	{
		this();
		_fgColor = fg;
		_bgColor = bg;
		_theFont = font;
		_resourceName = resourceName;
	}
	/** Constructs a new ColorFontCommunicationChannel to act as a link between UI resources 
	 * to UI Fonts and UI Colors, from their string forms.
	 * @param fg The foreground color as an RGB integer string.  If <strong>fg</strong>
	 * is null, the default foreground color is kept.
	 * @param bg The background color as an RGB integer string.  If <strong>bg</strong>
	 * is null, the default background color is kept.
	 * @param fontSpec The font, as produced by ConvertFontToString().  The first
	 * character is the style (0=plain, 1=bold, 2=italic, 3=bolditalic), the next two
	 * characters are the size (sizes below 10 with a leading '0'), and the rest is
	 * the font face name.  So "114Dialog" is a bold font sized 14 with font face
	 * "Dialog".  If null, the default font is kept.
	 * @param resourceName The name of the resource used by this
	 * ColorFontCommunicationChannel.  If null, the default resourceName will be chosen.
	 */
	public ColorFontCommunicationChannel(String fg, String bg, String fontSpec, String resourceName)
	{
		this();
		if(fg != null)
			_fgColor = new Color((new Integer(fg).intValue()));
		if(bg != null)
			_bgColor = new Color((new Integer(bg).intValue()));
		if(fontSpec != null)
		{
			// fontSpec needs at least three characters. Style values outside 0 to 3 fall back to
			// PLAIN. Only sizes up to 99 round-trip: size 120 bold is written "1120Dialog" and
			// read back as size 12 named "0Dialog".
			int type = new Integer(fontSpec.substring(0, 1)).intValue();
			_theFont = new Font(
					fontSpec.substring(3,fontSpec.length()),
					type == 0 ? Font.PLAIN :
						type == 1 ? Font.BOLD :
						type == 2 ? Font.ITALIC :
						type == 3 ? Font.ITALIC | Font.BOLD : Font.PLAIN,
					((new Integer(fontSpec.substring(1,3))).intValue())
				                  );
		}
		if(resourceName != null)
			_resourceName = resourceName;
	}

	/** Sets the foreground color for the ColorChannel. 
	 * If col is null, then no action is taken.
	 *  @param col The new foreground color.
	 */
	public void SetForeground(Color col)
	{
		if(col == null)
			return;
		// A changed flag is raised only for a different value and is never cleared here. Only
		// SetFlags and the Set...Flag methods reset it.
		if(! _fgColor.equals(col))
		{
			_fgChanged = true;
			_fgColor = col;
		}
	}
	/** Sets the background color for the ColorChannel. 
	 * If col is null, then no action is taken.
	 *  @param col The new background color.
	 */
	public void SetBackground(Color col)
	{
		if(col == null)
			return;
		if(! _bgColor.equals(col))
		{
			_bgChanged = true;
			_bgColor = col;
		}
	}
	/** Sets the font for the ColorChannel. 
	 * If fontSpec is null, then no action is taken.
	 *  @param fontSpec The new font.
	 */
	public void SetFont(Font fontSpec)
	{
		if(fontSpec == null)
			return;
		// The new font is the receiver of equals, so a null stored font does not throw.
		if(! fontSpec.equals(_theFont))
		{
			_fontChanged = true;
			_theFont = fontSpec;
		}
	}
	/** Sets the resource string for the ColorChannel. 
	 *  @param res The new resource string.
	 */
	public void SetResource(String res)
	{
		// A null res throws NullPointerException.
		_resourceName = new String(res);
	}

	// Gets the resource for the ColorChannel
	public String GetResource()
	{
		return _resourceName;
	}
	// Gets the foreground for the ColorChannel
	public Color GetForeground()
	{
		return _fgColor;
	}
	// Gets the foreground for the ColorChannel as a string
	public String GetStringForeground()
	{
		return new String("" + _fgColor.getRGB());
	}
	// Gets the Background for the ColorChannel
	public Color GetBackground()
	{
		return _bgColor;
	}
	// Gets the Background for the ColorChannel as a string
	public String GetStringBackground()
	{
		return new String("" + _bgColor.getRGB());
	}
	// Gets the Font for the ColorChannel
	public Font GetFont()
	{
		return _theFont;
	}
	// Gets the Font for the ColorChannel as a String
	public String GetStringFont()
	{
		return ConvertFontToString(_theFont);
	}

	// Converts Font fontSpec to a string as defined in the constructor comments
	// for a Font.
	public static String ConvertFontToString(Font fontSpec)
	{
		String size = new String("" + fontSpec.getSize());

		// The size is padded to two digits, so plain Dialog at size 9 becomes "009Dialog".
		if(fontSpec.getSize() < 10)
			size = new String("0" + size);
		return new String("" + fontSpec.getStyle() + size + fontSpec.getName());
	}

	// Tests to see if the foreground was changed
	public boolean ForegroundChanged()
	{
		return _fgChanged;
	}
	// Tests to see if the background was changed
	public boolean BackgroundChanged()
	{
		return _bgChanged;
	}
	// Tests to see if the font was changed
	public boolean FontChanged()
	{
		return _fontChanged;
	}
	// Allows you to set the foreground changed flag
	public void SetForegroundFlag(boolean fgChanged)
	{
		_fgChanged = fgChanged;
	}
	// Allows you to set the background changed flag
	public void SetBackgroundFlag(boolean bgChanged)
	{
		_bgChanged = bgChanged;
	}
	// Allows you to set the fontChanged flag
	public void SetFontFlag(boolean fontChanged)
	{
		_fontChanged = fontChanged;
	}
	// Allows you to set the fontChanged flag, bgChanged flag, and
	// foreground flag.  Convenience method.
	public void SetFlags(boolean fgChanged, boolean bgChanged, boolean fontChanged)
	{
		_fgChanged = fgChanged;
		_bgChanged = bgChanged;
		_fontChanged = fontChanged;
	}

	/** Clones a new ColorFontCommunicationChannel so that you have a backup copy
	 * to rely on.  The colors, resource name and flags are copied; the copy
	 * gets the default font.
	 */
	public Object clone()
	{
		// The three-argument constructor skips nulls, so null colors or a null name in this
		// channel come out as defaults in the copy.
		ColorFontCommunicationChannel temp = new ColorFontCommunicationChannel(_fgColor, _bgColor, _resourceName);
		temp.SetFlags(_fgChanged, _bgChanged, _fontChanged);
		return temp;
	}

	/**
	 * Field initializers run before any constructor body, so these nulls do not overwrite the
	 * values the constructors set, even though they are declared below them.
	 */
	private Font _theFont = null;
	private Color _fgColor = null;
	private Color _bgColor = null;
	private String _resourceName = null;
	private boolean _fontChanged = false;
	private boolean _fgChanged = false;
	private boolean _bgChanged = false;
}
