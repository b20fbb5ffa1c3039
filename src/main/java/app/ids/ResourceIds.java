package app.ids;

/**
 * Constant ints get inlined into callers, so recompile users after changing values.
 */
public final class ResourceIds {
	  // Android resource ids as plain int values.
	public static final int
	      firstResourceId = 2131492921,
	      secondResourceId = 2131492922;
}
