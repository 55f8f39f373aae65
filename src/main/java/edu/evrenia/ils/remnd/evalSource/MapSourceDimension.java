package edu.evrenia.ils.remnd.evalSource;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One map per language code (en, es, ru, fa). Each maps a source key to a map from dimension name
 * to dimension id. Keys are stored upper-cased.
 */
public class MapSourceDimension {
  HashMap <String, HashMap<String, String>  > enSrcDimMap= new HashMap <String, HashMap<String, String>  > ();
  HashMap <String, HashMap<String, String>  > esSrcDimMap= new HashMap <String, HashMap<String, String>  > ();
  HashMap <String, HashMap<String, String>  > ruSrcDimMap= new HashMap <String, HashMap<String, String>  > ();
  HashMap <String, HashMap<String, String>  > faSrcDimMap= new HashMap <String, HashMap<String, String>  > ();

  public MapSourceDimension() {

  }

  /**
   * The source key and dimension name are upper-cased before storing. A repeated dimension name
   * under the same source overwrites its id. Any other language is ignored with no error.
   */
  public void addMap(String lang, String keySource, String keyDim,String valDimId) {
    keySource=keySource.toUpperCase(); keyDim=keyDim.toUpperCase();

    if(lang.equalsIgnoreCase("en")) {
      if(!enSrcDimMap.containsKey(keySource) ) {
        HashMap<String, String> newDim=new HashMap<String,String> ();
        newDim.put(keyDim,valDimId );
        enSrcDimMap.put(keySource, newDim);
      } else {
        HashMap<String, String> oldDim = enSrcDimMap.get(keySource);
        oldDim.put(keyDim,valDimId );
        enSrcDimMap.put(keySource, oldDim);
      }
    } else if(lang.equalsIgnoreCase("es")) {
      if(!esSrcDimMap.containsKey(keySource) ) {
        HashMap<String, String> newDim=new HashMap<String,String> ();
        newDim.put(keyDim,valDimId );
        esSrcDimMap.put(keySource, newDim);
      } else {
        HashMap<String, String> oldDim = esSrcDimMap.get(keySource);
        oldDim.put(keyDim,valDimId );
        esSrcDimMap.put(keySource, oldDim);
      }

    } else if(lang.equalsIgnoreCase("ru")){
      if(!ruSrcDimMap.containsKey(keySource) ) {
        HashMap<String, String> newDim=new HashMap<String,String> ();
        newDim.put(keyDim,valDimId );
        ruSrcDimMap.put(keySource, newDim);
      } else {
        HashMap<String, String> oldDim = ruSrcDimMap.get(keySource);
        oldDim.put(keyDim,valDimId );
        ruSrcDimMap.put(keySource, oldDim);
      }
    } else if(lang.equalsIgnoreCase("fa")) {
      if(!faSrcDimMap.containsKey(keySource) ) {
        HashMap<String, String> newDim=new HashMap<String,String> ();
        newDim.put(keyDim,valDimId );
        faSrcDimMap.put(keySource, newDim);
      } else {
        HashMap<String, String> oldDim = faSrcDimMap.get(keySource);
        oldDim.put(keyDim,valDimId );
        faSrcDimMap.put(keySource, oldDim);
      }
    }
  }
  //id@name
  private String iterateMapFinName( HashMap <String, HashMap<String, String>  > SrcDimMap, String sourceId ){
    String Name="";

    Iterator it= SrcDimMap.keySet().iterator();
    while(it.hasNext()){
      String sk_= (String) it.next();
      String[] tokens=sk_.split("@");

      if(tokens.length >=2 && tokens[0].equalsIgnoreCase(sourceId))
        return tokens[1];
    }

    return Name;
  }

  /**
   * An unknown language returns "" rather than null.
   */
  public String getSourceName(String lang, String sourceId) {
    if(lang.equalsIgnoreCase("en"))
      return iterateMapFinName (enSrcDimMap, sourceId);
    if(lang.equalsIgnoreCase("es"))
      return iterateMapFinName (esSrcDimMap, sourceId);
    if(lang.equalsIgnoreCase("ru"))
      return iterateMapFinName (ruSrcDimMap, sourceId);
    if(lang.equalsIgnoreCase("fa"))
      return iterateMapFinName (faSrcDimMap, sourceId);

    return "";
  }

  /**
   * Returns the whole "id@name" key whose name part matches, ignoring case, or "" when nothing
   * matches.
   */
  private String getSourceKey(HashMap <String, HashMap<String, String>  > SrcDimMap, String sourcename) {
    Iterator it= SrcDimMap.keySet().iterator();
    while(it.hasNext()){
      String sk_= (String) it.next();
      String[] tokens=sk_.split("@");
      if(tokens[1].equalsIgnoreCase(sourcename))
        return sk_;
    }
    return "";
  }

  /**
   * Both names are upper-cased to match the keys from addMap. An unknown language or source gives
   * "". A dimension missing under a found source gives null from HashMap.get.
   */
  public String getDimId(String lang, String sourceName, String dimensionName){
    sourceName=sourceName.toUpperCase(); dimensionName=dimensionName.toUpperCase();

    if(lang.equalsIgnoreCase("en")) {
      final String sk_= getSourceKey(enSrcDimMap, sourceName);
      HashMap<String, String> dims = enSrcDimMap.get(sk_);
      return dims == null ? "" : dims.get(dimensionName);
    }
    if(lang.equalsIgnoreCase("es")) {
      final String sk_= getSourceKey(esSrcDimMap, sourceName);
      HashMap<String, String> dims = esSrcDimMap.get(sk_);
      return dims == null ? "" : dims.get(dimensionName);
    }
    if(lang.equalsIgnoreCase("ru")){
      final String sk_= getSourceKey(ruSrcDimMap, sourceName);
      HashMap<String, String> dims = ruSrcDimMap.get(sk_);
      return dims == null ? "" : dims.get(dimensionName);
    }
    if(lang.equalsIgnoreCase("fa")) {
      final String sk_= getSourceKey(faSrcDimMap, sourceName);
      HashMap<String, String> dims = faSrcDimMap.get(sk_);
      return dims == null ? "" : dims.get(dimensionName);
    }
    return "";
  }
}
