/*
 * Measures and draws text whose tokens mix plain runs with style tags for bold, colour, links and
 * images. Both paths walk the token list in order. An opening tag switches the current font or
 * colour, and the matching closing tag restores it from the old run, so tags of one kind do not
 * nest. Each token's width is cached in its start field and the list's total in the list's start
 * field. drawStyledText reuses the cached token widths and can cut the line with an ellipsis at
 * maxSize.
 */
package com.fenvovel.ui.frogui.text;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.tnui.text.StyledRun;
import com.fenvovel.ui.tnui.text.TextRunList;
import com.fenvovel.ui.tnui.text.TextToken;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

public class RichText {

	/**
	 * Returns 0 for null text and returns the cached total when it is positive. Otherwise it sums
	 * the text-token widths in the font active at each token and caches both the per-token and the
	 * total widths, so a total of zero is recomputed on every call.
	 */
	public static int measureWidth(TextRunList text, Font font, Font highlightFont) {
		int width = 0;
		if (null == text) {
			return width;
		}
		TextToken token;
		if (text.start > 0) {
			width = text.start;
		} else {
			StyledRun current = new StyledRun(font, 0);
			StyledRun old = new StyledRun(font, 0);
			Vector tokens = text.getTokens();
			for (int i = 0; i < tokens.size(); ++i) {
				token = (TextToken) tokens.elementAt(i);
				if (token.isTag) {
					if ("<bold>".endsWith(token.text)) {
						current.graphics = highlightFont;
					} else if ("</bold>".endsWith(token.text)) {
						current.graphics = old.graphics;
					} else if ("<url>".equals(token.text) || "<tel>".equals(token.text)) {
						current.graphics = linkFont(font);
					} else if ("</url>".equals(token.text) || "</tel>".equals(token.text)) {
						current.graphics = old.graphics;
					}
				} else {
					// drawStyledText measures only tokens whose start is not positive, so it
					// reuses this width.
					token.start = current.graphics.stringWidth(token.text);
					width += token.start;
				}
			}
			text.start = width;
		}
		return width;
	}

	public static Font linkFont(Font base) {
		// face 0, style 4 (underlined), same size as the base font
		return Platform.getInstance().createFont(0, 4, base.getSize());
	}

	/**
	 * Both runs start with the base font and the graphics' current colour, so closing tags restore
	 * those; no image loader is used and tokens are always measured and drawn.
	 */
	public static void drawText(Graphics g, int x, int y, TextRunList text, Font font, Font highlightFont, int maxSize,
			boolean truncate) {
		StyledRun color = new StyledRun(font, g.getColor());
		StyledRun old = new StyledRun(font, g.getColor());
		drawStyledText(g, x, y, text, font, highlightFont, maxSize, truncate, color, old, true);
	}

	/**
	 * current and old are changed in place, so a caller that reuses them carries any open style
	 * into its next call. When update is false, tags still change the style and text tokens still
	 * set the font and colour, but nothing is measured or drawn. lastWidth is the x where the next
	 * token starts.
	 */
	public static void drawStyledText(Graphics g, int x, int y, TextRunList text, Font font, Font highlightFont,
			int maxSize, boolean truncate, StyledRun current, StyledRun old, ValueProvider imageLoader, boolean update) {
		if (null == text) {
			return;
		}
		TextToken token;
		boolean imgFlag = false;
		Image img;
		int lastWidth = x;
		Vector tokens = text.getTokens();
		text.lineCount = y;
		for (int i = 0; i < tokens.size(); ++i) {
			img = null;
			token = (TextToken) tokens.elementAt(i);
			if (token.isTag) {
				// Image tags count only when a loader is given; without one, the contents of an
				// img pair are drawn as text.
				if (imageLoader != null) {
					if ("<img>".equals(token.text)) {
						imgFlag = true;
					} else if ("</img>".equals(token.text)) {
						imgFlag = false;
					}
				}
				if ("<bold>".equals(token.text)) {
					current.graphics = highlightFont;
				} else if ("</bold>".equals(token.text)) {
					current.graphics = old.graphics;
				} else if ("<red>".equals(token.text)) {
					current.position = BaseStyle.getInstance().getColor(30);
				} else if ("</red>".equals(token.text)) {
					current.position = old.position;
				} else if ("<blue>".equals(token.text)) {
					current.position = BaseStyle.getInstance().getColor(20);
				} else if ("</blue>".equals(token.text)) {
					current.position = old.position;
				} else if ("<white>".equals(token.text)) {
					current.position = BaseStyle.getInstance().getColor(0);
				} else if ("</white>".equals(token.text)) {
					current.position = old.position;
				} else if ("<grey>".equals(token.text)) {
					current.position = BaseStyle.getInstance().getColor(7);
				} else if ("</grey>".equals(token.text)) {
					current.position = old.position;
				} else if ("<url>".equals(token.text)) {
					current.graphics = linkFont(font);
				} else if ("</url>".equals(token.text)) {
					current.graphics = old.graphics;
				} else if ("<tel>".equals(token.text)) {
					current.graphics = linkFont(font);
				} else if ("</tel>".equals(token.text)) {
					current.graphics = old.graphics;
				}
			} else {
				g.setFont(current.graphics);
				g.setColor(current.position);
				if (update) {
					// The token text is read as an image id. A parse failure is logged and treated
					// as 0, and ids of 0 or less fall back to drawing the text.
					if (imageLoader != null && imgFlag) {
						String imgURL = token.text;
						token.start = 0;
						int imageId = 0;
						try {
							imageId = Integer.parseInt(imgURL);
						} catch (Throwable e) {
							Logger.log(RichText.class.getName(), e);
							imageId = 0;
						}

						if (imageId > 0) {
							img = new DimensionSpec(ValueCache.boxInt(imageId), imageLoader).getImage();
							if (img != null) {
								token.start = img.getWidth();
							}
						}
					}
					if (token.start <= 0) {
						token.start = g.getFont().stringWidth(token.text);
					}

					// This case applies when the token would end inside the last ellipsis width
					// before maxSize. For example, with maxSize 100, an ellipsis 12 wide, 70 used
					// and a token 25 wide, 95 lies between 88 and 100. The token is cut only if
					// the later text tokens total at least 12; otherwise it is drawn whole.
					if (truncate && (lastWidth - x + token.start > maxSize - g.getFont().stringWidth("...")
							&& lastWidth - x + token.start < maxSize)) {
						int remaining = 0;
						if (i < tokens.size() - 1) {
							for (int j = i + 1; j < tokens.size(); ++j) {
								TextToken t = (TextToken) tokens.elementAt(j);
								if (!t.isTag) {
									if (t.start <= 0) {
										t.start = g.getFont().stringWidth(t.text);
									}
									remaining += t.start;
								}
							}

							if (remaining >= g.getFont().stringWidth("...")) {
								// Characters are added after room is reserved for the ellipsis
								// until the sum passes maxSize, and the character that passes it
								// is dropped; in the example the sum starts at 82.
								int accumulator = lastWidth - x + g.getFont().stringWidth("...");
								int j = 0;
								for (; j < token.text.length(); ++j) {
									accumulator += g.getFont().charWidth(token.text.charAt(j));
									if (accumulator > maxSize) {
										break;
									}
								}
								String str = token.text.substring(0, j);
								g.drawString(str + "...", lastWidth, y, 20);
								return;
							}
						}
					} else if (truncate && lastWidth - x + token.start > maxSize) {
						int accumulator = lastWidth - x + g.getFont().stringWidth("...");
						int j = 0;
						for (; j < token.text.length(); ++j) {
							accumulator += g.getFont().charWidth(token.text.charAt(j));
							if (accumulator > maxSize) {
								break;
							}
						}
						String str = token.text.substring(0, j);
						g.drawString(str + "...", lastWidth, y, 20);
						return;
					}

					token.end = lastWidth;

					if (imageLoader != null && img != null) {
						g.drawImage2(img, lastWidth, y, 20);
					} else {
						g.drawString(token.text, lastWidth, y, 20);
					}

					lastWidth += token.start;
				}
			}
		}
	}

	/**
	 * Draws with no image loader, so image tags have no effect.
	 */
	public static void drawStyledText(Graphics g, int x, int y, TextRunList text, Font font, Font highlightFont,
			int maxSize, boolean truncate, StyledRun current, StyledRun old, boolean update) {
		drawStyledText(g, x, y, text, font, highlightFont, maxSize, truncate, current, old, null, update);
	}

}
