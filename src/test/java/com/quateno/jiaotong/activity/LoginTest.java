package com.quateno.jiaotong.activity;

import com.quateno.jiaotong.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInWithNameAndPassword() {
        MainActivity main = login("collector", "123456");
        assertNotNull(main);
    }
}
