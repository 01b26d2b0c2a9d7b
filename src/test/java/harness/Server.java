/*
 * Runs the test game server through reflection: start(0) lets it take a free port, each
 * "name:password" string becomes an account, and port() and stop() pass straight through to it.
 */
package harness;

/**
 * The stand-in game server (stubs/server/GameServer.java, in the unnamed package, so reached by
 * reflection), started on a free local port; each program's server ports are pointed at it.
 */
public final class Server {

    private final Object server;

    private Server(Object server) {
        this.server = server;
    }

    public static Server start(String... accounts) throws Exception {
        Class<?> type = Class.forName("GameServer");
        Server s = new Server(type.getMethod("start", int.class).invoke(null, 0));
        for (String account : accounts) {
            // Splitting at the first colon only lets a password contain colons.
            String[] pair = account.split(":", 2);
            type.getMethod("addAccount", String.class, String.class).invoke(s.server, pair[0], pair[1]);
        }
        return s;
    }

    public int port() throws Exception {
        return (Integer) server.getClass().getMethod("port").invoke(server);
    }

    public void stop() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }
}
