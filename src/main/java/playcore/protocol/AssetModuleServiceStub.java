package playcore.protocol;

/**
 * Server 스텁. 구체 서비스는 이 클래스를 확장해 메서드를 재정의하여 구현.
 */
public abstract class AssetModuleServiceStub extends InterfaceStub implements AssetModuleService {

    public static final int transactionBase;

    static {
        transactionBase = 0;
    }

    protected AssetModuleServiceStub() {
        super(null);
    }

}
