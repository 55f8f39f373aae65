/*
 * Maps Spanish metaphor candidates onto source domains and reports the mappings. Once the
 * cross-pattern clusters, the metaphor list and the per-domain transferred metaphors are set,
 * generateConceptualMetaphor walks every Spanish source domain. For each one it gathers the
 * clusters whose head word appears in the domain name through getSCclusters. It then validates
 * metaphors in three passes: idf score combined with cluster evidence, matching sub-clusters of
 * those domain clusters, and finally the candidate clusters. Each accepted metaphor is added to a
 * SourceDomain held in cmmaps_, which is never cleared between calls and is what printTrScMaps
 * reports.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.util.Cluster;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SPConceptualMetaphor extends ConceptualMetaphor
{
	/**
	 * Scanned by getSCclusters, so it must be set before generateConceptualMetaphor runs or the
	 * scan fails on null.
	 */
	private ArrayList<Cluster<String>> crossPatList_ = null;

	// hold all of the metaphors
	private ArrayList<SPMetaphor> sp_metaphors_ = null;

	// hold the transferred 1-hop sp metaphors of each source domain
	private HashMap<String, ArrayList<SPMetaphor>> sp_idf_scs_ = new HashMap<String, ArrayList<SPMetaphor>>();

	// validated source domains keyed by source domain name
	private HashMap<String, SourceDomain> cmmaps_ = new HashMap<String, SourceDomain>();

	@Override
	public void setCrossPatList(ArrayList<Cluster<String>> crossPatList_)
	{
		this.crossPatList_ = crossPatList_;
	}

	public void setSPMetaphors(ArrayList<SPMetaphor> sp_metaphors_)
	{
		this.sp_metaphors_ = sp_metaphors_;
	}

	public void setSPIdfscs(HashMap<String, ArrayList<SPMetaphor>> sp_idf_scs)
	{
		sp_idf_scs_ = sp_idf_scs;
	}

	@Override
	public void generateConceptualMetaphor(ArrayList<Cluster<String>> m4cands)
	{
		// Each domain is processed on its own, but accepted metaphors accumulate in cmmaps_ across
		// domains and calls.
		ArrayList<String> scs = new ArrayList(Arrays.asList(SourceDomain.getSourceDomains("spanish").toArray()));
		String sc; // present source domain retrieval from the returning list
		StringBuffer output = new StringBuffer();

		output
				.append("The Maps between Target Domain and Source Domains:\n*****************************************************\n");

		for (int i = 0; i < scs.size(); i++)
		{

			sc = (String) scs.get(i);
			System.out.println("================================================");

			System.out.println("souce: " + sc);
			// Null when the domain has no transferred metaphors, in which case the 1-hop pass is
			// skipped.
			ArrayList<SPMetaphor> mts = sp_idf_scs_.get(sc);
			ArrayList<Cluster<String>> scls_ = getSCclusters(sc);
			// clear old validation in sp_metaphors
			for (SPMetaphor mt : sp_metaphors_)
			{
				// Reset for every domain so a metaphor accepted for an earlier domain can be
				// accepted again here; the later passes treat a non-null validation as already
				// accepted for this domain.
				mt.setCMValidateion(null);
			}

			// ****************** 1-hop sp validation ********************
			SPMetaphor mt;
			if (mts != null)
			{
				for (int j = 0; j < mts.size(); j++)
				{

					mt = mts.get(j);
					double idf_score = mt.getIdf(sc);
					int idf_rank = mt.getIDFRank(sc);

					// True when the domain name contains the lemma of the first relation's node;
					// this can replace the cluster rank condition in the second acceptance rule.
					boolean rel_name_in_sd = sc.contains(((Relation) mt.getRels().get(0)).getRelNode().getLemmaWord());
					boolean has_proto_srcs = false;

					// if can find proto source in scls_
					double cl_weight = 0;
					// Stays -1 unless some matching cluster has a weight above zero, because it is
					// only updated when a strictly larger weight is found.
					int cl_rank = -1;
					for (Cluster<String> scl : scls_)
					{
						ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();
						// find the max weight of the sub_cls and its rank
						for (Cluster<String> sub_cl : sub_cls)
						{
							if (mt.getPattern().equals(sub_cl.getPattern()))
							{
								if (cl_weight < sub_cl.getAllTPComb())
								{
									cl_weight = sub_cl.getAllTPComb();
									cl_rank = mt.getCLRank(sub_cl);
								}
								int sub_cl_rank = mt.getCLRank(sub_cl);
								// Example: weight 0.05, total frequency 5 and rank 2 count as
								// proto-source evidence once a rank has been recorded; a weight of
								// exactly 0.01 does not.
								if (sub_cl.getAllTPComb() > 0.01 && sub_cl.getTotalFreq().intValue() > 3
										&& sub_cl_rank < 9 && cl_rank != -1)
								{
									has_proto_srcs = true;
								}
							}
						}
					}

					// Candidate clusters are used only when the domain clusters gave no evidence.
					// They must belong to this metaphor and have a head word inside the domain
					// name, and cl_weight keeps the maximum carried over from the first search.
					if (!has_proto_srcs)
					{
						for (Cluster<String> cl : m4cands)
						{
							if (mt.getClusters().contains(cl))
							{
								if (sc.indexOf((String) cl.getHead().getWord()) != -1)
								{
									if (cl_weight < cl.getAllTPComb())
									{
										cl_weight = cl.getAllTPComb();
										cl_rank = mt.getCLRank(cl);
									}

									int sub_cl_rank = mt.getCLRank(cl);
									if (cl.getAllTPComb() > 0.01
											&& cl.getTotalFreq().intValue() > 3 && sub_cl_rank < 9
											&& cl_rank != -1)
									{
										has_proto_srcs = true;
									}
								}
							}
						}
					}

					// First rule: proto-source evidence plus an idf score above 0.5.
					if (has_proto_srcs && idf_score > 0.5)
					{
						mt.setCMValidateion("validated by both relation-src and proto-sources, idf_score: " + idf_score + "-------rank: " + idf_rank
								+ "=========cl_weight: " + cl_weight + "-------rank:" + cl_rank);
						SourceDomain sd = cmmaps_.get(sc);
						if (sd == null)
						{
							sd = new SourceDomain(sc);
							cmmaps_.put(sc, sd);
						}

						// add m to sd
						sd.addMetaphor(mt);
					} else if ((idf_score > 2.0 || idf_rank < 1)
							&& (cl_rank < 7 && cl_rank != -1 || rel_name_in_sd))
					{
						// Second rule: idf above 2.0 or idf rank below 1, together with a recorded
						// cluster rank below 7 or the relation lemma in the domain name. For
						// example, idf 2.5 with cl_rank -1 passes only through the lemma.
						mt.setCMValidateion("validated by relation-src with higth score or rank, score: " + idf_score + "-----rank: " + idf_rank
								+ "=========cl_weight: " + cl_weight + "-------rank:" + cl_rank);
						SourceDomain sd = cmmaps_.get(sc);
						if (sd == null)
						{
							sd = new SourceDomain(sc);
							cmmaps_.put(sc, sd);
						}

						// add m to sd
						sd.addMetaphor(mt);
					} else
					{
						// Rejected metaphors keep a null validation, so the proto-source passes
						// below can still accept them.
						continue;
					}
				}
			}

		
			// ****************** proto source validation ********************
			// for each phrase in scls_, find those metaphorical realizations
			// whose weight or rank reaches the threshold with this sc
			for (Cluster<String> scl : scls_)
			{
				ArrayList<Cluster<String>> sub_cls = scl.getMergedClusters();

				for (Cluster<String> sub_cl : sub_cls)
				{
					for (int j = 0; j < sp_metaphors_.size(); j++)
					{

						mt = (SPMetaphor) sp_metaphors_.get(j);

						// Skipping metaphors that are already validated means none is added to
						// this domain twice by these passes.
						if (mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null)
						{
							// if have contained this metaphorical realization,
							// then finish the following validation.
							double cl_weight = sub_cl.getAllTPComb();
							int cl_rank = mt.getRank(sub_cl);
							// Either a weight above 0.1 or a rank below 3 is enough.
							if (cl_weight > 0.1 || cl_rank < 3)
							{
								// The domain is looked up from the parent cluster's head word, not
								// the sub-cluster's, and must equal this domain exactly.
								String tmp_sc = SourceDomain.getSourceDomain((String) scl.getHead().getWord());
								if (tmp_sc != null && tmp_sc.equals(sc))
								{
									mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight: " + cl_weight
											+ "-----" + cl_rank);
									SourceDomain sd = cmmaps_.get(sc);
									if (sd == null)
									{
										sd = new SourceDomain(sc);
										cmmaps_.put(sc, sd);
									}
									// add m to sd
									sd.addMetaphor(mt);
								}
							}
						}
					}
				}
			}

			// Applies the same test to the candidate clusters, each using its own head word for
			// the domain lookup.
			for (Cluster<String> sub_cl : m4cands)
			{
				for (int j = 0; j < sp_metaphors_.size(); j++)
				{

					mt = (SPMetaphor) sp_metaphors_.get(j);

					if (mt.getClusters().contains(sub_cl) && mt.getCMValidation() == null)
					{
						// if have contained this metaphorical realization,
						// then finish the following validation.
						double cl_weight = sub_cl.getAllTPComb();
						int cl_rank = mt.getRank(sub_cl);
						if (cl_weight > 0.1 || cl_rank < 3)
						{
							String tmp_sc = SourceDomain.getSourceDomain((String) sub_cl.getHead().getWord());
							if (tmp_sc != null && tmp_sc.equals(sc))
							{
								mt.setCMValidateion("validated by proto-sources with either higth weight or high rank on weight: " + cl_weight + "-----"
										+ cl_rank);
								SourceDomain sd = cmmaps_.get(sc);
								if (sd == null)
								{
									sd = new SourceDomain(sc);
									cmmaps_.put(sc, sd);
								}
								// add m to sd
								sd.addMetaphor(mt);
							}
						}
					}
				}
			}

			// Only domains holding at least one accepted metaphor, from this call or an earlier
			// one, are reported.
			SourceDomain sd = cmmaps_.get(sc);
			if (sd != null)
			{
				output.append(sd.toString());
			}
		}

		System.out.println(output.toString());
	}

	// collect the clusters whose head word occurs in the source domain name
	@Override
	public ArrayList getSCclusters(String sc)
	{
		// Collects clusters from crossPatList_ whose accent-stripped head is a substring of the
		// accent-stripped domain name; for example, head 'canción' matches a domain name
		// containing 'cancion'.
		ArrayList<Cluster<String>> scs = new ArrayList();

		System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n" + "source domain:" + sc);

		// Removes diacritics '~' in a string using java.text.Normalizer.
		sc = Normalizer.normalize(sc, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

		for (Cluster cl : crossPatList_)
		{
			System.out.println("cluster head: " + cl.getHead().getWord());
			// Removes diacritics '~' in a string using java.text.Normalizer.
			String clusterHead = Normalizer.normalize((String) cl.getHead().getWord(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

			// This is a plain substring test, so a short head can match inside a longer word of
			// the domain name.
			if (sc.indexOf(clusterHead) != -1)
			{
				System.out.println("added!!!!!!!!!!!!!!!");
				scs.add(cl);
			}
		}

		return scs;
	}

	// print out all validated source domains
	@Override
	public String printTrScMaps()
	{
		StringBuffer output = new StringBuffer();
		String sc;

		output
				.append("The Maps between Target Domain and Source Domains:\n*****************************************************\n");
		// Keys come in HashMap order, so the order of domains in the report is unspecified.
		ArrayList<String> scns = new ArrayList(Arrays.asList(cmmaps_.keySet().toArray()));

		for (String scn : scns)
		{

			sc = scn;
			SourceDomain scm = null;
			if ((scm = cmmaps_.get(sc)) != null)
			{
				output.append(scm);
			}
		}

		return output.toString();
	}
}
