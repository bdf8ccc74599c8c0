package in.belverel.belverel;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DamanTest {

	@Test
	public void bootOpensTheMenuWithTheElevenRowsOfDamanXml() throws Exception {
		Daman daman = DamanStart.openDaman();
		ListAdapter rows = ((ListView) daman.findViewById(R.id.daman_listview)).getAdapter();
		assertEquals(11, rows.getCount());
		assertEquals("Home", rows.getItem(0));
		assertEquals("Mobile App", rows.getItem(10));
	}
}
