/*
 * Checks that the Android source files under src/main agree with the generated BuildConfig and R
 * classes. Both tests parse XML through read, which resolves paths against the working directory,
 * so they must run from the module root.
 */
package elevator.overload;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResourcesTest {
  private static Element read(String path) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("src/main/" + path)).getDocumentElement();
  }

  @Test
  public void manifestDeclaresBuildConfig() throws Exception {
    Element manifest = read("AndroidManifest.xml");
    assertEquals(BuildConfig.APPLICATION_ID, manifest.getAttribute("package"));
    assertEquals(String.valueOf(BuildConfig.VERSION_CODE), manifest.getAttribute("android:versionCode"));
    assertEquals(BuildConfig.VERSION_NAME, manifest.getAttribute("android:versionName"));
  }

  @Test
  public void everyIdNamesAResource() throws Exception {
    Set<String> values = new HashSet<>();
    NodeList all = read("res/values/values.xml").getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element e = (Element) all.item(i);
      // Elements with a type attribute are keyed by it, others by tag name, so a string element
      // named app.title becomes "string/app_title", matching R's field name.
      String type = e.hasAttribute("type") ? e.getAttribute("type") : e.getTagName();
      values.add(type + "/" + e.getAttribute("name").replace('.', '_'));
    }
    for (Class<?> c : R.class.getDeclaredClasses()) {
      // Drawable and mipmap fields are checked against a PNG file instead, so a mipmap field ic
      // needs src/main/res/mipmap/ic.png.
      boolean art = c == R.drawable.class || c == R.mipmap.class;
      for (Field f : c.getFields()) {
        String id = c.getSimpleName() + "/" + f.getName();
        assertTrue(id, art ? new File("src/main/res/" + id + ".png").isFile() : values.contains(id));
      }
    }
  }
}
