/*
 * Maps a Document object onto a database row. The static block registers a seven-column "Document"
 * schema once. a_2 resolves each property name to a column key, and v7 fills o and the per-object
 * state p from the thread-local context io.realm.a_2.p, so that context must be loaded before a
 * proxy is constructed. Getters read the row through o's keys after p.d.c(). Setters either write
 * the row directly or, while p.b is set, go through the table. ze copies a plain Document in,
 * overwriting the row with the same documentID or inserting one, and copies its product link
 * through d4_2.Je with a shared cache.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model.CatalogItem;
import app.model.Document;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of Document whose accessors read and write a row (p.c) through the column keys held in
 * o.
 */
public class app_model_DocumentRealmProxy extends Document
  implements io.realm.internal.c_2 {
  /**
   * Schema description built once by the static block; it is final and shared by all instances.
   */
  public static final OsObjectSchemaInfo q;

  /**
   * Column keys for this object, assigned from context.c in v7; every getter and setter indexes
   * the row with them.
   */
  public app_model_DocumentRealmProxy.a_2 o;

  /**
   * Per-object state: d is the Realm, c the row, and e and f come from context.d and context.e; it
   * stays null until v7 runs.
   */
  public l0_2<Document> p;

  static {
    // Seven persisted properties and no computed ones; this 7 must match the count added below and
    // the 7 passed to super in a_2.
    OsObjectSchemaInfo.b_2 schemaBuilder=new OsObjectSchemaInfo.b_2("","Document",false,7,0);
    // Only documentID gets the primary-key flag, and ze looks rows up by this column
    // (columnInfo.e).
    schemaBuilder.b("","documentID",RealmFieldType.INTEGER,true,false,true);
    schemaBuilder.b("","name",RealmFieldType.STRING,false,false,false);
    schemaBuilder.b("","descr",RealmFieldType.STRING,false,false,false);
    schemaBuilder.b("","isActive",RealmFieldType.BOOLEAN,false,false,true);
    schemaBuilder.b("","url",RealmFieldType.STRING,false,false,false);
    schemaBuilder.b("","documentType",RealmFieldType.STRING,false,false,false);
    // The link target is the schema class "Item", while the Java type used for it is CatalogItem.
    schemaBuilder.a("","product",RealmFieldType.OBJECT,"Item");
    // d() finishes the builder, so it is called only after all seven properties are added.
    q=schemaBuilder.d();
  }

  /**
   * The body dereferences p, so p must already be set when it runs; v7 is the only shown code that
   * assigns it.
   */
  public app_model_DocumentRealmProxy(){
    p.b();
  }

  /**
   * Returns a managed Document for object, reusing an existing proxy or a cached copy where
   * possible. cache maps source objects to their copies and is also passed into the product copy,
   * so a source object seen again in the same call tree maps to one copy.
   */
  public static Document ze(
    m0_2 realm,
    app_model_DocumentRealmProxy.a_2 columnInfo,
    Document object,
    boolean update,
    Map<y0_2,io.realm.internal.c_2> cache,
    Set<x_2> flags){
    // Checks run in this order. An object from a Realm instance whose i differs throws. One
    // already held by a Realm at the same path is returned unchanged. One already in cache is
    // returned as its copy. With update set, the row is looked up by documentID, and -1 means no
    // such row, so the call falls back to insertion. objectContext.a() sits in finally, so it runs
    // even if building the proxy throws.
    if (object instanceof io.realm.internal.c_2&&!b1_2.xe(object)){io.realm.internal.c_2 proxy=(io.realm.internal.c_2)object;if (proxy.Db().d!=null){io.realm.a_2 realm_=proxy.Db().d; if (realm_.i!=realm.i){throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");}if (realm_.j.c.equals(realm.j.c)){return object;}}}final io.realm.a_2.b_2 objectContext=(io.realm.a_2.b_2)io.realm.a_2.p.get();io.realm.internal.c_2 cachedRealmObject=cache.get(object);if (cachedRealmObject!=null){return (Document)cachedRealmObject;}Document realmObject=null;boolean canUpdate=update;if (canUpdate){Table table=realm.q.g(Document.class);long pkColumnIndex=columnInfo.e;long rowIndex=table.h(pkColumnIndex,object.cd());if (rowIndex==-1L){canUpdate=false;}else{try{objectContext.a=realm;objectContext.b=table.t(rowIndex);objectContext.c=columnInfo;objectContext.d=false;objectContext.e=Collections.emptyList();realmObject=new app_model_DocumentRealmProxy();cache.put(object,(io.realm.internal.c_2)realmObject);}finally{objectContext.a();}}}if (canUpdate){
    Table table=realm.q.g(Document.class);
    // The update path writes every field, including documentID, onto the existing row; the builder
    // is finished with a0 only after the link is set.
    OsObjectBuilder builder=new OsObjectBuilder(table,flags);
    builder.l(columnInfo.e,object.cd());
builder.M(columnInfo.f,object.h());
builder.M(columnInfo.g,object.Jd());
builder.c(columnInfo.h,object.s0());
builder.M(columnInfo.i,object.n());
builder.M(columnInfo.j,object.Eb());
        CatalogItem productObj=object.J0();
        // A null product clears the link rather than keeping the old one.
        if (productObj == null) {
            builder.z(columnInfo.k);
        } else {
            // A product already copied earlier in this call tree is linked as that copy rather
            // than copied again.
            CatalogItem cachedproduct=(CatalogItem)cache.get(productObj);
            if (cachedproduct != null) {
                builder.I(columnInfo.k, cachedproduct);
            } else {
                f1_2 schema=realm.q;
                schema.a();
                // An uncached product is copied with update forced to true here, whatever update
                // was for the document.
                builder.I(columnInfo.k, d4_2.Je(realm, (d4_2.a_2)schema.g.a(CatalogItem.class),productObj, true, cache, flags));
            }
        }
      builder.a0();}else{
// Insert path, reached when update is false or when no row has this documentID.
io.realm.internal.c_2 cachedProxy=cache.get(object);if (cachedProxy != null){
realmObject=(Document)cachedProxy;}else{
    Table table=realm.q.g(Document.class);
    // flags go to the builder unchanged, as on the update path.
    OsObjectBuilder builder=new OsObjectBuilder(table,flags);
    builder.l(columnInfo.e,object.cd());
builder.M(columnInfo.f,object.h());
builder.M(columnInfo.g,object.Jd());
builder.c(columnInfo.h,object.s0());
builder.M(columnInfo.i,object.n());
builder.M(columnInfo.j,object.Eb());
// The row is created before the proxy so the product link below can go through the proxy's own
// setter.
UncheckedRow row=builder.W();
    // This is the same thread-local context the update path used as objectContext, read again
    // here.
    io.realm.a_2.b_2 context=(io.realm.a_2.b_2)io.realm.a_2.p.get();
    f1_2 schema=realm.q;
    schema.a();
    // Column info comes from the schema here, not from the columnInfo argument, and it becomes
    // context.c for the new proxy.
    z9.c_2 documentColumnInfo=schema.g.a(Document.class);
    // The context fields must be set before new app_model_DocumentRealmProxy(), since v7 copies them into the new object's
    // state.
    context.a=realm;
    context.b=row;
    context.c=documentColumnInfo;
    context.d=false;
    context.e=Collections.emptyList();
    app_model_DocumentRealmProxy newProxy=new app_model_DocumentRealmProxy();
    realmObject=newProxy;
    // context.a() runs right after the proxy is constructed and before the product link is copied.
    context.a();
    // Cached before the product is copied, so a cycle leading back to this document reuses this
    // object instead of copying it again.
    cache.put(object,(io.realm.internal.c_2)realmObject);
    CatalogItem productObj=object.J0();
    if (productObj==null){
        // Setting the link through s1 rather than the builder means s1's null handling and
        // managed-value handling apply.
        newProxy.s1(null);
}else{
    CatalogItem cachedProduct=(CatalogItem)cache.get(productObj);
    if (cachedProduct!=null){
        newProxy.s1(cachedProduct);
}else{
    f1_2 itemSchema=realm.q;
    itemSchema.a();
    // Here the product copy uses the caller's update flag.
    newProxy.s1(d4_2.Je(realm,(d4_2.a_2)itemSchema.g.a(CatalogItem.class),productObj,update,cache,flags));}}
    return realmObject;
    }
        }

    // On the update path this is the proxy created during the documentID lookup, whose row the
    // builder has just overwritten.
    return realmObject;
  }
  /**
   * documentID is fixed once created: outside the state flagged by p.b this always throws, and
   * while p.b is set the call does nothing.
   */
  @Override
  public void Ba(int value){
      // state.d is passed to o1_2.a to build the thrown exception.
      l0_2<Document> state=this.p;
      if (!state.b){throw o1_2.a(state.d,"Primary key field 'documentID' cannot be changed after object was created.");}
}
  /**
   * Exposes p; ze and s1 call it on other proxies to reach their Realm and their row.
   */
  @Override
  @SuppressWarnings("cast")
  public l0_2<?> Db(){return p;}

  /**
   * Every accessor calls p.d.c() before touching the row.
   */
  @Override
  public String Eb(){
    p.d.c();
    // Returns documentType, read from column j.
    return (String) p.c.getString(o.j);}

@Override
public CatalogItem J0(){
p.d.c();
// A null link yields null rather than an object.
if (p.c.isNullLink(o.k)){return null;}
// Otherwise the link's object key is handed to p.d.h with CatalogItem.class to build the returned
// object.
return p.d.h(CatalogItem.class,p.c.getLink(o.k),false,Collections.<String>emptyList());
}

    @Override
    public String Jd(){
    p.d.c();
    // Returns descr, read from column g.
    return (String) p.c.getString(o.g);}

@Override
public void M0(boolean value){
// While p.b is set, a write happens only if p.e is also set and goes through the table with the
// trailing true flag; otherwise the value is dropped.
if (p.b){if (p.e){z9.k_2 row=p.c;row.getTable().D(o.h,row.getObjectKey(),value,true);
}
}else{p.d.c();
// Direct path: the Realm check runs before the write, and a primitive boolean has no null case to
// handle.
p.c.setBoolean(o.h,value);
}
}

@Override
public void cc(String value){
if (p.b){if (p.e){z9.k_2 row=p.c;if (value==null){row.getTable().I(o.g,row.getObjectKey(),true);
}else{
row.getTable().J(o.g,row.getObjectKey(),value,true);
}
}
}else{p.d.c();
// null is stored as a null cell, matching descr being optional in the schema.
if (value==null){p.c.setNull(o.g);
}else{p.c.setString(o.g,value);
}
}
}

    @Override
    public int cd(){
    p.d.c();
    // documentID is an INTEGER column read as a long. The int cast keeps only the low 32 bits, so
    // a stored 4294967297 reads as 1.
    return (int) p.c.getLong(o.e);}

        /**
         * Sets name (column f), following the same two paths as cc.
         */
        @Override
        public void e(String value){
if (p.b){if (p.e){z9.k_2 row=p.c;if (value==null){row.getTable().I(o.f,row.getObjectKey(),true);
}else{
row.getTable().J(o.f,row.getObjectKey(),value,true);
}
}
}else{p.d.c();
if (value==null){p.c.setNull(o.f);
}else{p.c.setString(o.f,value);
}
}
}

    /**
     * Equal only when both share Realm path, z() result, version, table name and object key, so
     * the same row read at different versions is unequal.
     */
    @Override
    public boolean equals(Object o){
        if (this == o)return true;
        if (o == null || app_model_DocumentRealmProxy.class != o.getClass()) return false;
        app_model_DocumentRealmProxy other=(app_model_DocumentRealmProxy) o;
        io.realm.a_2 realm=p.d;
        io.realm.a_2 otherRealm=other.p.d;
        String path=realm.j.c;
        String otherPath=otherRealm.j.c;
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.z() !=otherRealm.z())return false;
        if (!realm.l.getVersionID().equals(otherRealm.l.getVersionID())){return false;}
        String tableName=p.c.getTable().r();
        String otherTableName=other.p.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // Both keys are primitive longs, so == compares their values.
        return p.c.getObjectKey() ==other.p.c.getObjectKey();
                }
@Override
public String h(){
    // Returns name, read from column f.
    p.d.c();
    return (String) p.c.getString(o.f);}

    /**
     * Uses path, table name and key but not version; this stays consistent with equals because
     * equal objects share all three.
     */
    @Override
    public int hashCode(){
    String realmName=p.d.j.c;
    String tableName=p.c.getTable().r();
    long objKey=p.c.getObjectKey();
    int result=17;
    result=31*result+(realmName != null ? realmName.hashCode() : 0);
    result=31*result+(tableName != null ? tableName.hashCode() : 0);
    // Folds the 64-bit key: 0x100000002 gives 0x100000002 ^ 1 = 0x100000003, which casts to 3.
    result=31*result+(int)(objKey ^ (objKey >>> 32));
    return result;
    }
@Override
public String n(){
    // Returns url, read from column i.
    p.d.c();
    return (String) p.c.getString(o.i);}

        /**
         * Sets url (column i) by the same scheme as cc.
         */
        @Override
        public void p(String value){
if (p.b){if (p.e){z9.k_2 row=p.c;if (value==null){row.getTable().I(o.i,row.getObjectKey(),true);
}else{
row.getTable().J(o.i,row.getObjectKey(),value,true);
}
}
}else{p.d.c();
if (value==null){p.c.setNull(o.i);
}else{p.c.setString(o.i,value);
}
}
}

/**
 * Sets documentType (column j) by the same scheme as cc.
 */
@Override
public void r3(String value){
if (p.b){if (p.e){z9.k_2 row=p.c;if (value==null){row.getTable().I(o.j,row.getObjectKey(),true);
}else{
row.getTable().J(o.j,row.getObjectKey(),value,true);
}
}
}else{p.d.c();
if (value==null){p.c.setNull(o.j);
}else{p.c.setString(o.j,value);
}
}
}

    @Override
    public boolean s0(){
    // Returns isActive, read from column h.
    p.d.c();
    return (boolean) p.c.getBoolean(o.h);}

        @Override
        public void s1(CatalogItem value){
io.realm.a_2 baseRealm=p.d;
m0_2 realm_=(m0_2)baseRealm;
// Returns without writing if "product" is in p.f; an unmanaged value is passed through W first, so
// the link always points at a managed object.
if (p.b){if (p.e){if (p.f.contains("product")){return;}    if (value != null && !(value instanceof io.realm.internal.c_2)) {
        value=realm_.W(value);}
    z9.k_2 objectRow=p.c;
        if (value == null) {
            objectRow.nullifyLink(o.k);
            return;
        }
        // p.a(value) runs before the link is written, in both paths.
        p.a(value);
        objectRow.getTable().G(o.k,objectRow.getObjectKey(),((io.realm.internal.c_2)value).Db().c.getObjectKey(),true);
}
}else{baseRealm.c();
if (value==null){p.c.nullifyLink(o.k);
return;
}
p.a(value);
// The link stores the target's object key, read from the target's own state through Db().
p.c.setLink(o.k,((io.realm.internal.c_2)value).Db().c.getObjectKey());
}
}

        @Override
        @SuppressWarnings("ArrayToString")
  public String toString(){
  // Only plain fields are printed; product shows as "Item" or "null", never its contents.
  if (!b1_2.ye(this)){return "Invalid object";}
  // Reached only when b1_2.ye(this) is true; otherwise none of the getters below are called.
  StringBuilder stringBuilder=new StringBuilder("Document = proxy[");
stringBuilder.append("{documentID:");
stringBuilder.append(cd());
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{name:");
stringBuilder.append(h()!=null?h():"null");
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{descr:");
stringBuilder.append(Jd()!=null?Jd():"null");
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{isActive:");
stringBuilder.append(s0());
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{url:");
stringBuilder.append(n()!=null?n():"null");
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{documentType:");
stringBuilder.append(Eb()!=null?Eb():"null");
stringBuilder.append("}");
stringBuilder.append(",");
stringBuilder.append("{product:");
stringBuilder.append(J0() != null ? "Item" : "null");
stringBuilder.append("}");
stringBuilder.append("]");
return stringBuilder.toString();
    }

    @Override
    public void v7() {
        // An already initialized proxy keeps its first state, so later calls change nothing.
        if (this.p != null) {
            return;
        }
        final io.realm.a_2.b_2 context = (io.realm.a_2.b_2) io.realm.a_2.p.get();
        // The cast requires context.c to be this class's a_2; any other column info type would
        // throw ClassCastException.
        this.o = (app_model_DocumentRealmProxy.a_2) context.c;
        this.p = new l0_2<>(this);
        // context.a, b, d and e become p.d, p.c, p.e and p.f; context.c already went to o above.
        this.p.d = context.a;
        this.p.c = context.b;
        this.p.e = context.d;
        this.p.f = context.e;
    }

    /**
     * Column keys for Document, looked up by name in this order: e documentID, f name, g descr, h
     * isActive, i url, j documentType, k product.
     */
    public static final class a_2 extends z9.c_2{public long e;
public long f;
public long g;
public long h;
public long i;
public long j;
public long k;

    /**
     * Needs a schemaInfo that contains a "Document" class; each key is looked up by its property
     * name.
     */
    public a_2(OsSchemaInfo schemaInfo){
        super(7,true);
        final OsObjectSchemaInfo objectSchemaInfo=schemaInfo.a("Document");
        this.e=a("documentID","documentID",objectSchemaInfo);
this.f=a("name","name",objectSchemaInfo);
this.g=a("descr","descr",objectSchemaInfo);
this.h=a("isActive","isActive",objectSchemaInfo);
this.i=a("url","url",objectSchemaInfo);
this.j=a("documentType","documentType",objectSchemaInfo);
this.k=a("product","product",objectSchemaInfo);
}
/**
 * Copies all seven keys from other into dest; both must be this a_2 type, or the casts throw.
 */
@Override
public final void b(z9.c_2 other,z9.c_2 dest){
  app_model_DocumentRealmProxy.a_2 srcInfo=(app_model_DocumentRealmProxy.a_2)other;
  app_model_DocumentRealmProxy.a_2 dstInfo=(app_model_DocumentRealmProxy.a_2)dest;
        dstInfo.e=srcInfo.e;
dstInfo.f=srcInfo.f;
dstInfo.g=srcInfo.g;
dstInfo.h=srcInfo.h;
dstInfo.i=srcInfo.i;
dstInfo.j=srcInfo.j;
dstInfo.k=srcInfo.k;
}
}
}
