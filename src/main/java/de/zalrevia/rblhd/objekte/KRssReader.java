package de.zalrevia.rblhd.objekte;

import com.alriza.sjxp.XMLParser;
import com.alriza.sjxp.rule.DefaultRule;
import com.alriza.sjxp.rule.IRule;
import com.alriza.sjxp.rule.IRule.Type;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS feed into a list of KRssItem, one for each item element, in document order.
 */
public class KRssReader {
	public static ArrayList<KRssItem> read(URL url) throws IOException {
		final ArrayList<KRssItem> items = new ArrayList<KRssItem>();

		// Build our rule set
		IRule[] rules = createRules();

		// Create a parser on the socket stream
		XMLParser<List<KRssItem>> parser = new XMLParser<List<KRssItem>>(rules);
		// The stream opened from the URL is closed here once parsing ends. An IOException from
		// opening or reading propagates to the caller.
		InputStream in = url.openStream();
		try {
			parser.parse(in, items);
		} finally {
			in.close();
		}

		// If the feed has no items, an empty list is returned rather than null.
		return items;
	}

	private static IRule[] createRules() {
		return new IRule[] {
				new DefaultRule<List<KRssItem>>(Type.TAG,
						"/rss/channel/item") {
					@Override
					public final void handleTag(
							XMLParser<List<KRssItem>> parser, boolean open,
							List<KRssItem> items) {
						// A new item is created only on the opening tag. The character rules below
						// write into the last list entry, so this rule must fire first for every
						// item.
						if (open)
							items.add(new KRssItem());
					}
				},
				new DefaultRule<List<KRssItem>>(Type.CHARACTER,
						"/rss/channel/item/title") {
					// This method is only called on a chunk of characters (so
					// long as we don't attempt handling them as they stream
					// in)
					@Override
					public final void handleParsedCharacters(
							XMLParser<List<KRssItem>> parser, String title,
							List<KRssItem> items) {
						// Applies to the most recent item. A title outside an item cannot match
						// this path, so the list is never empty here.
						items.get(items.size() - 1).title = title;
					}
				},
				new DefaultRule<List<KRssItem>>(Type.CHARACTER,
						"/rss/channel/item/description") {
					// This method is only called on a chunk of characters (so
					// long as we don't attempt handling them as they stream
					// in)
					@Override
					public final void handleParsedCharacters(
							XMLParser<List<KRssItem>> parser,
							String description, List<KRssItem> items) {
						items.get(items.size() - 1).description = description;
					}
				},
				new DefaultRule<List<KRssItem>>(Type.CHARACTER,
						"/rss/channel/item/link") {
					// This method is only called on a chunk of characters (so
					// long as we don't attempt handling them as they stream
					// in)
					@Override
					public final void handleParsedCharacters(
							XMLParser<List<KRssItem>> parser, String link,
							List<KRssItem> items) {
						items.get(items.size() - 1).link = link;
					}
				}, new DefaultRule<List<KRssItem>>(Type.CHARACTER,
						"/rss/channel/item/pubDate") {
					// This method is only called on a chunk of characters (so
					// long as we don't attempt handling them as they stream
					// in)
					@Override
					public final void handleParsedCharacters(
							XMLParser<List<KRssItem>> parser, String pubDate,
							List<KRssItem> items) {
						// pubDate goes through a setter, unlike the other fields that are assigned
						// directly.
						items.get(items.size() - 1).setPubDate(pubDate);
					}
				} };
	}

}
