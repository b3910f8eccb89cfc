package net.zennevo.friends;

/**
 * Turns the gap between two millisecond timestamps into one largest whole unit, such as "3 hours".
 * It returns null when start is the -1 sentinel.
 */
public class HumanReadableTime
{
	public static final long UNINITIALIZED_TIME = -1;

	public static String getHumanTime(final long start, final long end)
	{
		if (start != UNINITIALIZED_TIME)
		{
			String s;

			// Integer division drops leftover milliseconds, so 90500 ms becomes 90 s. That lands
			// in the minute branch: 90 / 60 = 1, and 90 < 120 keeps "minute" singular.
			final long finalTime = (end - start) / 1000;

			final long SECOND = 1;
			final long MINUTE = 60;
			final long HOUR = 3600;
			final long DAY = 86400;
			// A month is a fixed 30 days and a year 365 days.
			final long MONTH = 2592000;
			final long YEAR = 31536000;

			if (finalTime >= YEAR)
			{
				// Comparing against twice the unit matches the truncated count being 2 or more.
				s = (finalTime >= (YEAR * 2)) ? "years" : "year";
				return (finalTime / YEAR) + " " + s;
			}
			else if (finalTime >= MONTH)
			{
				s = (finalTime >= (MONTH * 2)) ? "months" : "month";
				return (finalTime / MONTH) + " " + s;
			}
			else if (finalTime >= DAY)
			{
				s = (finalTime >= (DAY * 2)) ? "days" : "day";
				return (finalTime / DAY) + " " + s;
			}
			else if (finalTime >= HOUR)
			{
				s = (finalTime >= (HOUR * 2)) ? "hours" : "hour";
				return (finalTime / HOUR) + " " + s;
			}
			else if (finalTime >= MINUTE)
			{
				s = (finalTime >= (MINUTE * 2)) ? "minutes" : "minute";
				return (finalTime / MINUTE) + " " + s;
			}
			else
			{
				s = (finalTime >= (SECOND * 2)) ? "seconds" : "second";
				return finalTime + " " + s;
			}
		}
		return null;
	}
}
