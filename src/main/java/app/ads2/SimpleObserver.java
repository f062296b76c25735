package app.ads2;

public abstract class SimpleObserver<T> implements f8.m_2<T> {

    @Override
    public void c(g8.b_2 d) {
    }

    @Override
    public void b() {

    }

}
