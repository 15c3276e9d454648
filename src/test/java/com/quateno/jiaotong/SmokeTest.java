package com.quateno.jiaotong;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void name() { assertEquals("交通设施", RuntimeEnvironment.getApplication().getString(com.quateno.jiaotong.R.string.app_name)); }
}
