package org.cocos2dx.javascript;

/** The start run: `mvn -q test -Dtest=Launch` starts the app as a launcher does and prints what it sees. */
public class Launch extends StartTest {
}
