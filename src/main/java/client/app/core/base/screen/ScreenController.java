package client.app.core.base.screen;

/** The old home screen's screen controller (it keeps one as a field; no part of it reads one yet). */
public class ScreenController {
}
