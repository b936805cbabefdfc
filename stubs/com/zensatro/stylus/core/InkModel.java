package com.zensatro.stylus.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the recognition engine's data model (the native library can't be had): ink items,
 * ranges, segments, candidates and fields as plain Java objects, handed to the wrappers through
 * the handle table of styluscoreJNI. Items are immutable values; everything else is copied when it
 * crosses the bridge, as native values are.
 */
final class InkModel {
	static final int GUIDE_BOX = 1;
	static final int CHAR_BOX = 2;
	static final int STROKE = 4;
	static final int STRING_HOLDER = 5;
	static final int FLOW_MARKER = 6;
	static final float BASELINE_UNDEFINED = -Float.MAX_VALUE;

	private InkModel() {
	}

	static final class Box {
		float left, top, right, bottom;

		Box(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		Box copy() {
			return new Box(left, top, right, bottom);
		}

		boolean isNull() {
			return left == right && top == bottom;
		}

		Box united(Box other) {
			if (isNull())
				return other.copy();
			if (other.isNull())
				return copy();
			return new Box(Math.min(left, other.left), Math.min(top, other.top), Math.max(right, other.right),
					Math.max(bottom, other.bottom));
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Box && Arrays.equals(values(), ((Box) o).values());
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(values());
		}

		private float[] values() {
			return new float[] { left, top, right, bottom };
		}
	}

	/** An affine transform: x' = a x + c y + tx, y' = b x + d y + ty. */
	static final class Transform {
		float a = 1, b, c, d = 1, tx, ty;

		Transform copy() {
			final Transform t = new Transform();
			t.a = a;
			t.b = b;
			t.c = c;
			t.d = d;
			t.tx = tx;
			t.ty = ty;
			return t;
		}

		float x(float x, float y) {
			return a * x + c * y + tx;
		}

		float y(float x, float y) {
			return b * x + d * y + ty;
		}

		Box map(Box box) {
			final float x1 = x(box.left, box.top), y1 = y(box.left, box.top);
			final float x2 = x(box.right, box.bottom), y2 = y(box.right, box.bottom);
			return new Box(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		}
	}

	static final class Layout {
		float guidelines, midlineShift;
		int modifiers;

		Layout copy() {
			final Layout l = new Layout();
			l.guidelines = guidelines;
			l.midlineShift = midlineShift;
			l.modifiers = modifiers;
			return l;
		}
	}

	/** A polyline; each point is a float[2]. */
	static final class Path {
		final List<float[]> points = new ArrayList<float[]>();
		/** Handles of points lent out by elementAt, freed with the path. */
		final Map<Object, Long> lent = new IdentityHashMap<Object, Long>();

		Path copy() {
			final Path p = new Path();
			for (final float[] pt : points)
				p.points.add(pt.clone());
			return p;
		}

		Box bounds() {
			if (points.isEmpty())
				return new Box(0, 0, 0, 0);
			final Box box = new Box(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
			for (final float[] pt : points) {
				box.left = Math.min(box.left, pt[0]);
				box.top = Math.min(box.top, pt[1]);
				box.right = Math.max(box.right, pt[0]);
				box.bottom = Math.max(box.bottom, pt[1]);
			}
			return box;
		}
	}

	/**
	 * An ink item: a stroke (its points and time stamps), a guide or char box, a string holder of
	 * n characters or a flow marker n. Items are values: equal content, equal items.
	 */
	static final class Item {
		final int type;
		final Box box;
		final float[] xy;
		final long start, end;
		final int n;

		Item(int type, Box box, float[] xy, long start, long end, int n) {
			this.type = type;
			this.box = box;
			this.xy = xy;
			this.start = start;
			this.end = end;
			this.n = n;
		}

		static Item stroke(Path path, long start, long end) {
			final float[] xy = new float[path.points.size() * 2];
			for (int i = 0; i < path.points.size(); i++) {
				xy[2 * i] = path.points.get(i)[0];
				xy[2 * i + 1] = path.points.get(i)[1];
			}
			return new Item(STROKE, null, xy, start, end, 0);
		}

		Box bounds() {
			if (type != STROKE)
				return box == null ? new Box(0, 0, 0, 0) : box.copy();
			return path().bounds();
		}

		Path path() {
			final Path path = new Path();
			if (xy != null)
				for (int i = 0; i + 1 < xy.length; i += 2)
					path.points.add(new float[] { xy[i], xy[i + 1] });
			return path;
		}

		float[] barycenter() {
			if (xy == null || xy.length == 0) {
				final Box b = bounds();
				return new float[] { (b.left + b.right) / 2, (b.top + b.bottom) / 2 };
			}
			float x = 0, y = 0;
			for (int i = 0; i < xy.length; i += 2) {
				x += xy[i];
				y += xy[i + 1];
			}
			return new float[] { x * 2 / xy.length, y * 2 / xy.length };
		}

		Item mapped(Transform t) {
			float[] mapped = null;
			if (xy != null) {
				mapped = new float[xy.length];
				for (int i = 0; i < xy.length; i += 2) {
					mapped[i] = t.x(xy[i], xy[i + 1]);
					mapped[i + 1] = t.y(xy[i], xy[i + 1]);
				}
			}
			return new Item(type, box == null ? null : t.map(box), mapped, start, end, n);
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Item))
				return false;
			final Item i = (Item) o;
			return type == i.type && Objects.equals(box, i.box) && Arrays.equals(xy, i.xy) && start == i.start
					&& end == i.end && n == i.n;
		}

		@Override
		public int hashCode() {
			return Objects.hash(type, box, Arrays.hashCode(xy), start, end, n);
		}
	}

	/** The items of a range, in field order and without repeats. */
	static final class Range {
		final List<Item> items = new ArrayList<Item>();

		Range() {
		}

		Range(List<Item> items) {
			append(items);
		}

		Range copy() {
			return new Range(items);
		}

		void append(List<Item> more) {
			for (final Item item : more)
				if (!items.contains(item))
					items.add(item);
		}

		boolean has(int type) {
			for (final Item item : items)
				if (item.type == type)
					return true;
			return false;
		}

		boolean intersects(Range other) {
			for (final Item item : items)
				if (other.items.contains(item))
					return true;
			return false;
		}

		Range substracted(Range other) {
			final Range r = new Range();
			for (final Item item : items)
				if (!other.items.contains(item))
					r.items.add(item);
			return r;
		}

		Box bounds() {
			Box box = new Box(0, 0, 0, 0);
			for (final Item item : items)
				box = box.united(item.bounds());
			return box;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Range && items.equals(((Range) o).items);
		}

		@Override
		public int hashCode() {
			return items.hashCode();
		}
	}

	/** The place just before (or after) an item. */
	static final class Location {
		final Item item;
		final boolean after;

		Location(Item item, boolean after) {
			this.item = item;
			this.after = after;
		}
	}

	static final class Candidate {
		String label = "";
		float score;
		int flags;
		final List<Segment> segments = new ArrayList<Segment>();
		/** The handle of the segment list lent out by segments(), freed with the candidate. */
		final Map<Object, Long> lent = new IdentityHashMap<Object, Long>();

		Candidate() {
		}

		Candidate(String label, List<Segment> segments) {
			this.label = label;
			this.segments.addAll(segments);
		}

		Candidate copy() {
			final Candidate c = new Candidate();
			c.label = label;
			c.score = score;
			c.flags = flags;
			for (final Segment s : segments)
				c.segments.add(s.copy());
			return c;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Candidate))
				return false;
			final Candidate c = (Candidate) o;
			return label.equals(c.label) && score == c.score && flags == c.flags && segments.equals(c.segments);
		}

		@Override
		public int hashCode() {
			return Objects.hash(label, score, flags, segments);
		}
	}

	/**
	 * A segment: its candidates and the selected one, its items, and its baseline. A sentence holds
	 * word segments in its candidates, a word holds character segments.
	 */
	static final class Segment {
		int type = com.zensatro.stylus.core.Candidate.Type.NoType;
		final List<Candidate> candidates = new ArrayList<Candidate>();
		int selected = -1;
		Range range = new Range();
		float baseline = BASELINE_UNDEFINED, baselineSkew, midlineShift;

		Segment() {
		}

		/** A segment of the given type with one selected candidate. */
		Segment(int type, String label, List<Segment> children, List<Item> items) {
			this.type = type;
			candidates.add(new Candidate(label, children));
			selected = 0;
			range.append(items);
		}

		Segment copy() {
			final Segment s = new Segment();
			s.assign(this);
			return s;
		}

		void assign(Segment from) {
			type = from.type;
			candidates.clear();
			for (final Candidate c : from.candidates)
				candidates.add(c.copy());
			selected = from.selected;
			range = from.range.copy();
			baseline = from.baseline;
			baselineSkew = from.baselineSkew;
			midlineShift = from.midlineShift;
		}

		Candidate selectedCandidate() {
			return selected >= 0 && selected < candidates.size() ? candidates.get(selected) : new Candidate();
		}

		List<Segment> children() {
			return selectedCandidate().segments;
		}

		void segmentsOfType(int wanted, List<Segment> out) {
			for (final Segment child : children()) {
				if (child.type == wanted)
					out.add(child);
				else
					child.segmentsOfType(wanted, out);
			}
		}

		long timeStamp() {
			long time = 0;
			for (final Item item : range.items)
				time = Math.max(time, item.end);
			return time;
		}

		/** The segment with each item replaced through the map; items mapped to null are dropped. */
		Segment rebuilt(Map<Item, Item> map) {
			final Segment s = copy();
			s.rebuild(map);
			return s;
		}

		private void rebuild(Map<Item, Item> map) {
			final Range r = new Range();
			for (final Item item : range.items) {
				final Item to = map.containsKey(item) ? map.get(item) : item;
				if (to != null && !r.items.contains(to))
					r.items.add(to);
			}
			for (final Candidate c : candidates) {
				boolean dropped = false;
				for (int i = c.segments.size() - 1; i >= 0; i--) {
					final Segment child = c.segments.get(i);
					final boolean hadItems = !child.range.items.isEmpty();
					child.rebuild(map);
					if (hadItems && child.range.items.isEmpty()) {
						c.segments.remove(i);
						dropped = true;
					}
				}
				if (dropped)
					c.label = joinLabels(c.segments);
			}
			range = r;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Segment))
				return false;
			final Segment s = (Segment) o;
			return type == s.type && selected == s.selected && candidates.equals(s.candidates) && range.equals(s.range)
					&& Float.compare(baseline, s.baseline) == 0 && Float.compare(baselineSkew, s.baselineSkew) == 0
					&& Float.compare(midlineShift, s.midlineShift) == 0;
		}

		@Override
		public int hashCode() {
			return Objects.hash(type, selected, candidates, range, baseline);
		}
	}

	static String joinLabels(List<Segment> segments) {
		final StringBuilder sb = new StringBuilder();
		for (final Segment s : segments)
			sb.append(s.selectedCandidate().label);
		return sb.toString();
	}

	static final class Tag {
		int name;
		Range range;

		Tag(int name, Range range) {
			this.name = name;
			this.range = range;
		}
	}

	/**
	 * An ink field: a sentence segment over all its items, the strokes still to recognize, its tags,
	 * layout and transform.
	 */
	static final class Field {
		Segment root = sentence(new ArrayList<Segment>(), new ArrayList<Item>());
		final List<Item> pending = new ArrayList<Item>();
		final Map<Integer, Range> tags = new LinkedHashMap<Integer, Range>();
		Layout layout = new Layout();
		Transform transform = new Transform();

		Field copy() {
			final Field f = new Field();
			f.root = root.copy();
			f.pending.addAll(pending);
			for (final Map.Entry<Integer, Range> e : tags.entrySet())
				f.tags.put(e.getKey(), e.getValue().copy());
			f.layout = layout.copy();
			f.transform = transform.copy();
			return f;
		}

		List<Item> items() {
			return root.range.items;
		}

		List<Segment> words() {
			return root.children();
		}

		List<Item> ofType(int type) {
			final List<Item> out = new ArrayList<Item>();
			for (final Item item : items())
				if (item.type == type)
					out.add(item);
			return out;
		}

		/** A field with the same layout and transform over other words and items. */
		Field withContent(List<Segment> words, List<Item> items) {
			final Field f = new Field();
			f.root = sentence(words, items);
			f.layout = layout.copy();
			f.transform = transform.copy();
			for (final Map.Entry<Integer, Range> e : tags.entrySet())
				f.tags.put(e.getKey(), new Range(items).substracted(new Range(items).substracted(e.getValue())));
			return f;
		}

		/** Each item replaced through the map, in the segments, tags and pending strokes. */
		Field rebuilt(Map<Item, Item> map) {
			final Field f = copy();
			f.root = root.rebuilt(map);
			for (final Map.Entry<Integer, Range> e : f.tags.entrySet()) {
				final Segment holder = new Segment();
				holder.range = e.getValue();
				e.setValue(holder.rebuilt(map).range);
			}
			final Segment pendingHolder = new Segment();
			pendingHolder.range = new Range(pending);
			f.pending.clear();
			f.pending.addAll(pendingHolder.rebuilt(map).range.items);
			return f;
		}

		Field mapped(Transform t) {
			final Map<Item, Item> map = new HashMap<Item, Item>();
			for (final Item item : items())
				map.put(item, item.mapped(t));
			for (final Item item : pending)
				map.put(item, item.mapped(t));
			final Field f = rebuilt(map);
			for (final Segment word : f.words())
				mapBaselines(word, t);
			return f;
		}

		private static void mapBaselines(Segment s, Transform t) {
			if (s.baseline != BASELINE_UNDEFINED)
				s.baseline = t.y(0, s.baseline);
			for (final Segment child : s.children())
				mapBaselines(child, t);
		}
	}

	static Segment sentence(List<Segment> words, List<Item> items) {
		return new Segment(com.zensatro.stylus.core.Candidate.Type.Sentence, joinLabels(words), words, items);
	}

	/**
	 * Builds a field over the items, labelled with the text. Each char box or stroke carries the
	 * next character, a string holder the next n; a guide box goes with the character before it
	 * (or the first one). Each white space is a word of its own, other runs of characters are words
	 * made of character segments.
	 */
	static Field fromItems(List<Item> items, String label) {
		final List<Segment> words = new ArrayList<Segment>();
		if (label != null && !label.isEmpty()) {
			final int[] chars = label.codePoints().toArray();
			final List<List<Item>> charItems = new ArrayList<List<Item>>();
			for (int i = 0; i < chars.length; i++)
				charItems.add(new ArrayList<Item>());
			int next = 0;
			int last = -1;
			for (final Item item : items) {
				if (item.type == GUIDE_BOX) {
					final int target = Math.max(last, 0);
					if (target < chars.length && !new Range(charItems.get(target)).has(GUIDE_BOX))
						charItems.get(target).add(item);
				} else if (item.type == CHAR_BOX || item.type == STROKE || item.type == STRING_HOLDER) {
					for (int k = 0; k < (item.type == STRING_HOLDER ? item.n : 1) && next < chars.length; k++) {
						charItems.get(next).add(item);
						last = next++;
					}
				}
			}
			List<Segment> word = new ArrayList<Segment>();
			for (int i = 0; i < chars.length; i++) {
				final String c = new String(chars, i, 1);
				final Segment charSegment = new Segment(com.zensatro.stylus.core.Candidate.Type.Character, c,
						new ArrayList<Segment>(), charItems.get(i));
				if (Chars.isSpacing(chars[i])) {
					addWord(words, word);
					word = new ArrayList<Segment>();
					word.add(charSegment);
					addWord(words, word);
					word = new ArrayList<Segment>();
				} else {
					word.add(charSegment);
				}
			}
			addWord(words, word);
		}
		final Field f = new Field();
		f.root = sentence(words, items);
		return f;
	}

	private static void addWord(List<Segment> words, List<Segment> chars) {
		if (chars.isEmpty())
			return;
		final Range range = new Range();
		for (final Segment c : chars)
			range.append(c.range.items);
		words.add(new Segment(com.zensatro.stylus.core.Candidate.Type.Word, joinLabels(chars), chars, range.items));
	}

	/** The fields one after the other, followed by spaces more space words. */
	static Field grafted(List<Field> fields, int spaces) {
		final List<Segment> words = new ArrayList<Segment>();
		final Range items = new Range();
		for (final Field f : fields) {
			for (final Segment w : f.words())
				words.add(w.copy());
			items.append(f.items());
		}
		words.addAll(fromItems(new ArrayList<Item>(), repeat(' ', spaces)).words());
		final Field first = fields.isEmpty() ? new Field() : fields.get(0);
		final Field f = first.withContent(words, items.items);
		for (final Field part : fields) {
			f.pending.addAll(part.pending);
			for (final Map.Entry<Integer, Range> e : part.tags.entrySet()) {
				if (!f.tags.containsKey(e.getKey()))
					f.tags.put(e.getKey(), new Range());
				f.tags.get(e.getKey()).append(e.getValue().items);
			}
		}
		return f;
	}

	private static String repeat(char c, int n) {
		final char[] chars = new char[Math.max(n, 0)];
		Arrays.fill(chars, c);
		return new String(chars);
	}

	/**
	 * The field cut in three: the items before the range, from its first to its last item, and
	 * after it. A word goes with its first item; parts may be empty.
	 */
	static List<Field> cutAround(Field field, Range range) {
		final List<Item> items = field.items();
		int first = items.size(), last = -1;
		for (int i = 0; i < items.size(); i++) {
			if (range.items.contains(items.get(i))) {
				first = Math.min(first, i);
				last = i;
			}
		}
		if (last < 0)
			first = last = items.size();
		final int[] bounds = { 0, first, last + 1, items.size() };
		final List<Field> parts = new ArrayList<Field>();
		final int[] wordPart = new int[field.words().size()];
		int part = 0;
		for (int w = 0; w < wordPart.length; w++) {
			final List<Item> wordItems = field.words().get(w).range.items;
			if (!wordItems.isEmpty()) {
				final int at = items.indexOf(wordItems.get(0));
				part = at < first ? 0 : at <= last ? 1 : 2;
			}
			wordPart[w] = part;
		}
		for (int p = 0; p < 3; p++) {
			final List<Segment> words = new ArrayList<Segment>();
			for (int w = 0; w < wordPart.length; w++)
				if (wordPart[w] == p)
					words.add(field.words().get(w).copy());
			parts.add(field.withContent(words, new ArrayList<Item>(items.subList(bounds[p], Math.max(bounds[p], bounds[p + 1])))));
		}
		parts.get(2).pending.addAll(field.pending);
		return parts;
	}

	/** The parts grafted together, their guide boxes in order replaced by the given ones. */
	static Field fromParts(List<Field> parts, List<Item> guides) {
		final Field f = grafted(parts, 0);
		final Map<Item, Item> map = new HashMap<Item, Item>();
		final List<Item> boxes = f.ofType(GUIDE_BOX);
		for (int i = 0; i < boxes.size() && i < guides.size(); i++)
			map.put(boxes.get(i), guides.get(i));
		return f.rebuilt(map);
	}

	/** The field with n space words inserted at each location. */
	static Field withSpaces(Field field, List<Location> locations, List<Integer> spaces) {
		final Field f = field.copy();
		final List<Segment> words = f.words();
		for (int i = locations.size() - 1; i >= 0; i--) {
			final Location loc = locations.get(i);
			final int n = i < spaces.size() ? spaces.get(i) : 0;
			int at = -1;
			for (int w = 0; w < words.size() && at < 0; w++)
				if (loc.item != null && words.get(w).range.items.contains(loc.item))
					at = loc.after ? w + 1 : w;
			if (at >= 0 && n > 0)
				words.addAll(at, fromItems(new ArrayList<Item>(), repeat(' ', n)).words());
		}
		f.root.selectedCandidate().label = joinLabels(words);
		return f;
	}

	/** Character classes by Unicode rules. */
	static final class Chars {
		private Chars() {
		}

		static boolean isSpacing(int c) {
			return Character.isWhitespace(c) || Character.isSpaceChar(c);
		}

		static boolean isCJ(int c) {
			final Character.UnicodeScript s = Character.UnicodeScript.of(c);
			return s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HIRAGANA
					|| s == Character.UnicodeScript.KATAKANA;
		}

		static boolean isCJKPunctuation(int c) {
			final Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
			return (b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| b == Character.UnicodeBlock.VERTICAL_FORMS || b == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS)
					&& !Character.isLetterOrDigit(c) && !isSpacing(c);
		}

		/** Characters set in a full square cell: Han, kana, Hangul, and full-width forms. */
		static boolean isCJKFullSize(int c) {
			return isCJ(c) || Character.UnicodeScript.of(c) == Character.UnicodeScript.HANGUL
					|| (isCJKPunctuation(c) && !(c >= 0xFF61 && c <= 0xFFDC))
					|| (c >= 0xFF01 && c <= 0xFF5E) || c == 0x3000;
		}

		static boolean isThai(int c) {
			return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.THAI;
		}

		/** Thai consonants and vowels, with the marks written on them; the signs paiyannoi and maiyamok are punctuation. */
		static boolean isThaiLetter(int c) {
			return isThai(c) && (Character.isLetter(c) || Character.getType(c) == Character.NON_SPACING_MARK)
					&& c != 0x0E2F && c != 0x0E46;
		}

		static boolean isThaiDigit(int c) {
			return isThai(c) && Character.isDigit(c);
		}

		static boolean isThaiPunctuation(int c) {
			return isThai(c) && !isThaiLetter(c) && !isThaiDigit(c) && Character.isDefined(c);
		}

		/** A combining mark or connector starts a label that joins the one before it. */
		static boolean graftsSeamlessly(String before, String after) {
			if (before.isEmpty() || after.isEmpty())
				return false;
			final int last = before.codePointBefore(before.length());
			final int type = Character.getType(after.codePointAt(0));
			return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK
					|| type == Character.ENCLOSING_MARK || type == Character.CONNECTOR_PUNCTUATION
					|| Character.getType(last) == Character.DASH_PUNCTUATION
					|| Character.getType(last) == Character.CONNECTOR_PUNCTUATION;
		}
	}
}
