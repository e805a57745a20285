package standin;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the game server for local runs and tests. Listens on loopback; one TCP connection is
 * one session. Each request is answered by the handler registered for its type; the world is kept
 * across connections for the life of this server.
 */
public final class StandInServer {
    /** Answer types of the client's ServerErrorTextProvider. */
    static final int INCORRECT_REQUEST = 1;
    static final int INCORRECT_SESSION = 5;
    static final int UNKNOWN_ACTION = 19;
    static final int INTERNAL_ERROR = 58;

    /** Types a connection may send before it has logged in. */
    private static final Set<String> WITHOUT_LOGIN = Set.of("l", "r", "ka", "exit");

    private record Route(Handler handler, String[] encodedKeys) {
    }

    private final ServerSocket serverSocket;
    private final World world = new World();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Request> taken = new CopyOnWriteArrayList<>();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

    private StandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        SessionHandlers.addTo(this);
        MapHandlers.addTo(this);
        CombatHandlers.addTo(this);
        ArmyHandlers.addTo(this);
        ItemHandlers.addTo(this);
        CommsHandlers.addTo(this);
        ClanHandlers.addTo(this);
        ProfileHandlers.addTo(this);
        ShopHandlers.addTo(this); HelpHandlers.addTo(this); SettingsHandlers.addTo(this);
        RoomHandlers.addTo(this);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        Thread acceptor = new Thread(server::accept, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        close(serverSocket);
        for (Socket connection : connections) {
            close(connection);
        }
    }

    /** Every request taken so far, in order, with hex-encoded values shown decoded. */
    public List<String> requests() {
        List<String> shown = new ArrayList<>();
        for (Request request : taken) {
            shown.add(request.toString());
        }
        return shown;
    }

    /** The last request of this type, or null. */
    public Request last(String type) {
        for (int i = taken.size() - 1; i >= 0; i--) {
            if (taken.get(i).type().equals(type)) {
                return taken.get(i);
            }
        }
        return null;
    }

    /**
     * Registers the handler of a request type. The values of encodedKeys are shown decoded; a key
     * written as "*p" is a scrambled password.
     */
    void on(String type, Handler handler, String... encodedKeys) {
        routes.put(type, new Route(handler, encodedKeys));
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket connection = serverSocket.accept();
                connections.add(connection);
                Thread serving = new Thread(() -> serve(connection), "stand-in connection " + connection.getPort());
                serving.setDaemon(true);
                serving.start();
            } catch (IOException e) {
                // the server socket was closed
            }
        }
    }

    private void serve(Socket connection) {
        Session session = new Session();
        try (connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            Request request;
            while ((request = Request.read(in)) != null) {
                Answer answer = answer(request, session);
                if (answer == null || "1".equals(request.raw("nores"))) {
                    System.out.println("stand-in -> " + request.type() + ": no answer");
                } else {
                    System.out.println("stand-in -> " + request.type() + ": answer type " + answer.type() + ", " + answer.length() + " bytes");
                    out.write(answer.frame());
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            connections.remove(connection);
        }
    }

    private Answer answer(Request request, Session session) {
        Route route = routes.get(request.type());
        if (route != null) {
            request.show(route.encodedKeys());
        }
        taken.add(request);
        System.out.println("stand-in <- " + request);
        if (route == null) {
            return Answer.error(UNKNOWN_ACTION);
        } else if (session.user == null && !WITHOUT_LOGIN.contains(request.type())) {
            return Answer.error(INCORRECT_SESSION);
        } else if (!incorrectSessionGiven && request.type().equals(System.getProperty("standin.incorrectSessionOnce"))) {
            // With -Dstandin.incorrectSessionOnce=TYPE the first request of that type is answered as
            // if the server had lost the session (type 5), once.
            incorrectSessionGiven = true;
            return Answer.error(INCORRECT_SESSION);
        }
        try {
            synchronized (world) {
                Answer answer = route.handler().handle(request, session, world);
                if (answer != null) {
                    answer.notifications(CommsHandlers.notifications(world, session.user, request));
                    answer.frame(); // fails here if it does not fit a frame
                }
                return answer;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("stand-in: " + e);
            return Answer.error(INCORRECT_REQUEST);
        } catch (RuntimeException e) {
            System.out.println("stand-in: " + e);
            return Answer.error(INTERNAL_ERROR);
        }
    }

    /** Closes the open connections, as a lost network would; the server keeps listening. */
    public void dropConnections() {
        for (Socket connection : connections) {
            close(connection);
        }
    }

    private volatile boolean incorrectSessionGiven;
}
